/*
 * Closes the wrapped AlertDialog on every click, so one instance can be attached to any button of
 * that dialog.
 */
package app.listeners

import android.view.View

class DismissDialogClickListener(dialogRes: androidx.appcompat.app.AlertDialog, kind: Int) : View.OnClickListener {

    private val dialog: androidx.appcompat.app.AlertDialog

    // Every variant only dismisses the dialog.
    private val kind: Int

    init {
        dialog = dialogRes
        this.kind = kind
    }

    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
