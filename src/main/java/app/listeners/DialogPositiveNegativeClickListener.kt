package app.listeners

import android.content.DialogInterface

/**
 * A dialog button; mode 0 (the template screen's time picker Cancel) closes the dialog and keeps
 * the time shown before.
 */
class DialogPositiveNegativeClickListener(private val mode: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> dialog.dismiss()
            else -> throw IllegalArgumentException("no dialog button behaviour $mode")
        }
    }
}
