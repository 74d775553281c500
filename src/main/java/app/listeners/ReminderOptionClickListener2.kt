/*
 * Applies one reminder option chosen in a dialog. It sets the switch to the given checked state,
 * stores the option's string as the activity's selected title, shows it in the row and the target
 * view, refreshes the reminder text and closes the dialog. Type 0 treats the activity as
 * AddNewTaskActivity, and any other value treats it as AllTaskListShowActivity.
 */
package app.listeners

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import base.BaseActivity
import app.binding.dialog.SwitchRowBinding
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
import com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity

class ReminderOptionClickListener2(
    private val binding: SwitchRowBinding,
    private val alarmSetChecked: Boolean,
    private val activity: BaseActivity,
    private val selectedStringId: Int,
    private val selectView: TextView,
    private val dialog: AlertDialog,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {

        // The cast fails with ClassCastException when the activity does not match the type.
        when (type) {

            0 -> {

                (activity as AddNewTaskActivity).run {
                    // The labelled this picks this listener's binding and dialog rather than any
                    // same-named member reached through run.
                    this@ReminderOptionClickListener2.binding.toggleSwitch.isChecked = alarmSetChecked

                    setAlarmTitle = getString(selectedStringId)

                    setTimerTitle(selectView, setAlarmTitle)

                    this@ReminderOptionClickListener2.binding.valueText.text = setAlarmTitle

                    updateReminderText(selectView)

                    // The dialog is dismissed only after the activity state and all the views have
                    // been updated.
                    this@ReminderOptionClickListener2.dialog.dismiss()
                }
            }

            else -> {

                (activity as AllTaskListShowActivity).run {
                    this@ReminderOptionClickListener2.binding.toggleSwitch.isChecked = alarmSetChecked

                    selectedTimeText = getString(selectedStringId)
                    selectedTimeAdvance(selectView, selectedTimeText)

                    this@ReminderOptionClickListener2.binding.valueText.text = selectedTimeText

                    updateReminderText(selectView)

                    this@ReminderOptionClickListener2.dialog.dismiss()
                }
            }
        }

    }
}
