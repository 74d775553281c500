package com.google.android.material.datepicker

import android.view.View

/**
 * The click listeners of the screens' buttons; host is the screen (or the callback it drives), mode
 * picks the behaviour.
 */
class d_2(private val host: Any, private val mode: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            // one branch per mode, in number order
            else -> throw IllegalArgumentException("no click behaviour $mode")
        }
    }
}
