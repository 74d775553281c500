package app.listeners

import android.view.View

class DismissDialogClickListener(dialogRes: androidx.appcompat.app.l_2, kind: Int) : View.OnClickListener {

    private val dialog: androidx.appcompat.app.l_2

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
