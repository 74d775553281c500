/*
 * Handles a click on one repeat-option row of the add-task repeat dialog. Both kinds first read
 * the dialog's toggle switch. When the switch is off, a short toast is shown and nothing is
 * selected. When it is on, the row's layout, text view and index go to a static helper on
 * AddNewTaskActivity: markRepeatOption for kind 0 and selectRepeatOption for any other kind. The
 * listener keeps no state, so each row's instance carries that row's index.
 */
package app.listeners

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import app.binding.dialog.SettingsRowsBinding
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity

class RepeatPickerClickListener(
    val dialogBinding: SettingsRowsBinding,
    val activity: AddNewTaskActivity,
    val layout: RelativeLayout,
    val textView: TextView,
    val index: Int,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val isChecked = dialogBinding.toggleSwitch.isChecked
                val activity2 = activity
                if (!isChecked) {
                    val toast =
                        Toast.makeText(
                            activity2,
                            activity2.getString(2131820938),
                            0
                        )
                    toast.show()
                } else {
                    AddNewTaskActivity.markRepeatOption(
                        dialogBinding,
                        activity2,
                        layout,
                        textView,
                        index
                    )
                }
            }

            else -> {
                val isChecked = dialogBinding.toggleSwitch.isChecked
                val activity3 = activity
                if (!isChecked) {
                    val toastText: String =
                        activity3.getString(2131820938)
                    Toast.makeText(activity3, toastText, 0).show()
                } else {
                    AddNewTaskActivity.selectRepeatOption(
                        dialogBinding,
                        activity3,
                        layout,
                        textView,
                        index
                    )
                }
            }
        }
    }
}
