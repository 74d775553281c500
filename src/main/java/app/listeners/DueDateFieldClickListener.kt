/*
 * Gates the pickers inside the due date dialog. Each clickAction value maps to one picker method
 * on AddNewTaskActivity, which receives the dialog label it belongs to. It opens only after the
 * check on shared activity state passes. That state is dueDateMillis, set by
 * DueDateSelectClickListener, or reminderTime. ResetTaskFormClickListener sets both back to their
 * unset values, so the checks block the pickers again after a reset.
 */
package app.listeners

import android.view.View
import app.util.UserMessages
import app.binding.dialog.CalendarDialogBinding
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
import app.binding.addtask.*

/**
 * Options 0, 2, 3 and values above 4 need a non-zero dueDateMillis; options 1 and 4 need a
 * non-null reminderTime. When the requirement fails, an error is shown through UserMessages.show and no picker
 * opens.
 */
class DueDateFieldClickListener(private val activity: AddNewTaskActivity, private val dialogBinding: CalendarDialogBinding, private val clickAction: Int) : View.OnClickListener {
    override fun onClick(view: View?){
        // Each picker needs a due date (or a time for the reminder) to be chosen first
        when(clickAction){
            // Options 0 and 3 both target txSelectTime, through showTimePicker and showTimeDialog
            // respectively.
            0 -> {
                val logEvent = AddNewTaskActivity.requestCode
                if (activity.dueDateMillis == 0L) {
                    // The due-date checks show error_select_due_date, while the reminderTime
                    // checks show error_select_time.
                    UserMessages.show(activity, R.string.error_select_due_date, activity, 0)
                } else {
                    activity.showTimePicker(dialogBinding.txSelectTime)
                }
            }
            // This option hands showTimeAndReminder both the time label and the reminder label,
            // unlike option 4, which passes only the reminder label.
            1 -> {
                val logEvent2 = AddNewTaskActivity.requestCode
                // reminderTime is checked for null rather than dueDateMillis, so a due date alone
                // does not unlock this picker.
                if (activity.reminderTime == null) {
                    UserMessages.show(activity, R.string.error_select_time, activity, 0)
                } else {
                    activity.showTimeAndReminder(dialogBinding.txSelectTime, dialogBinding.txSelectReminder)
                }
            }
            // Option 2 and the else branch both target txSelectRepeat, through showRepeatPicker
            // and showRepeatDialog respectively.
            2 -> {
                val logEvent3 = AddNewTaskActivity.requestCode
                if (activity.dueDateMillis == 0L) {
                    UserMessages.show(activity, R.string.error_select_due_date, activity, 0)
                } else {
                    activity.showRepeatPicker(dialogBinding.txSelectRepeat)
                }
            }
            3 -> {
                val logEvent4 = AddNewTaskActivity.requestCode
                if (activity.dueDateMillis == 0L) {
                    UserMessages.show(activity, R.string.error_select_due_date, activity, 0)
                } else {
                    activity.showTimeDialog(dialogBinding.txSelectTime)
                }
            }
            4 -> {
                val logEvent5 = AddNewTaskActivity.requestCode
                if (activity.reminderTime == null) {
                    UserMessages.show(activity, R.string.error_select_time, activity, 0)
                } else {
                    activity.showReminderPicker(dialogBinding.txSelectReminder)
                }
            }
            else -> {
                val logEvent6 = AddNewTaskActivity.requestCode
                if (activity.dueDateMillis == 0L) {
                    UserMessages.show(activity, R.string.error_select_due_date, activity, 0)
                } else {
                    activity.showRepeatDialog(dialogBinding.txSelectRepeat)
                }
            }
        }
    }
}
