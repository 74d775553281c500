/*
 * Keeps the add-task screen's reminder state in step with its switch. Turning the switch off
 * clears the reminder and shows the none text. Turning it on either keeps the earlier choice or
 * picks a default, then shows the reminder time.
 */
package app.listeners

import android.widget.CompoundButton
import android.widget.TextView
import app.binding.dialog.SwitchRowBinding
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
import app.binding.addtask.*

class ReminderSwitchListener(
    private val activity: AddNewTaskActivity,
    private val binding: SwitchRowBinding,
    private val reminderTime: TextView,
    private val timeLayout: TextView
) :
    CompoundButton.OnCheckedChangeListener{

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

        activity.run {
            // alarmSet is written first and the branch below reads it back, so the activity's flag
            // matches the switch.
            alarmSet = isChecked

            val tvTitle = this@ReminderSwitchListener.binding.valueText

            if (!alarmSet) {
                setAlarmTitle = getString(R.string.none)
                tvTitle.text = setAlarmTitle
                this@ReminderSwitchListener.reminderTime.text = emptyText
                this@ReminderSwitchListener.reminderTime.hint = setAlarmTitle
            }
            else {

                // A default is applied only when there is no earlier choice: a null or empty
                // title, or the none text left by switching off. Otherwise the previous choice is
                // kept.
                if ((setAlarmTitle == activity.getString(R.string.none))
                    || setAlarmTitle.isNullOrEmpty()
                ) {
                    // 300000 ms is 5 × 60 × 1000, matching text_thirty_min. This holds only if
                    // taskTime is in milliseconds.
                    setAlarm = R.string.text_thirty_min
                    setAlarmTitle = activity.getString(R.string.text_thirty_min)
                    selectedIndex = 0
                    //Subtract five minute in millisecond
                    reminderMillis = taskTime - 300000
                }

                tvTitle.text = setAlarmTitle
                // This runs for both a kept choice and a defaulted choice.
                showReminderTime(this@ReminderSwitchListener.reminderTime, timeLayout)
            }
        }
    }
}
