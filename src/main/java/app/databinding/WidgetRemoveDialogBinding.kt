/*
 * Inflates the widget-removal dialog with no parent and binds its Done button, throwing when the
 * layout lacks that button.
 */
package app.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.util.ViewLookup
import com.lantador.tasks.list.reminder.R

/**
 * The widget screen's info dialog on removing a placed widget, with its Done button.
 */
class WidgetRemoveDialogBinding(val root: LinearLayout, val btnDone: TextView) {

    companion object {
        fun inflate(layoutInflater: LayoutInflater): WidgetRemoveDialogBinding {
            val root = layoutInflater.inflate(R.layout.dialog_widget_remove, null, false)
            // ViewLookup searches only below root, so btnDone cannot be the root itself; if it is
            // missing, the exception names the id.
            val btnDone = ViewLookup.findChildViewById(R.id.btnDone, root) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(R.id.btnDone)
                )
            // The cast requires the layout's top element to be a LinearLayout.
            return WidgetRemoveDialogBinding(root as LinearLayout, btnDone)
        }
    }
}
