/*
 * Clears the reminder chosen in the time-picker dialog, for either the add-task screen or the
 * task-list screen. The mode decides which activity type the shared host is cast to. Mode 0 must
 * be paired with an AddNewTaskActivity and any other mode with an AllTaskListShowActivity, or the
 * cast throws ClassCastException. Both branches blank the time label and select the dialog's
 * no-time row through the activity's applyTimeSelection.
 */
package app.listeners

import android.view.View
import android.widget.TextView
import app.binding.dialog.TimePickerDialogBinding
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
import com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity
import base.BaseActivity
import app.binding.addtask.*
import android.widget.RelativeLayout

class ClearReminderClickListener(
    private val host: BaseActivity,
    private val selectTime: TextView,
    private val dialogTimeBinding: TimePickerDialogBinding,
    private val rlList: List<RelativeLayout>,
    private val txList: List<TextView>,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val host = host as AddNewTaskActivity
                // A value of -1 in both hour and minute marks that no reminder time is set.
                host.reminderHour = -1
                host.reminderMinute = -1
                host.reminderDate = null

                // Setting the text to emptyText lets the set_reminder hint below show again.
                selectTime.text = host.emptyText
                selectTime.setHint(R.string.set_reminder)
                // The no-time row and its label are passed as the selected pair, so that option is
                // the one marked among rlList and txList.
                AddNewTaskActivity.applyTimeSelection(rlList, txList, host, dialogTimeBinding, dialogTimeBinding.rlReminderNoTime, dialogTimeBinding.txNoTime, null)
            }
            else -> {
                val host = host as AllTaskListShowActivity
                host.reminderHour = -1
                host.reminderMinute = -1
                // This branch clears pendingCategory instead of a reminder date.
                host.pendingCategory = null

                selectTime.text = host.emptyText
                selectTime.setHint(R.string.set_reminder)
                AllTaskListShowActivity.applyTimeSelection(rlList, txList, host, dialogTimeBinding, dialogTimeBinding.rlReminderNoTime, dialogTimeBinding.txNoTime, null)
            }
        }
    }
}
