package app.listeners

import android.content.DialogInterface

/**
 * The cancel button of a dialog; mode 1 is the permission-denied dialog of AppUtils, whose cancel
 * only closes it.
 */
class CancelDialogListener(private val mode: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            1 -> dialog.dismiss()
            else -> throw IllegalArgumentException("no cancel behaviour $mode")
        }
    }
}
