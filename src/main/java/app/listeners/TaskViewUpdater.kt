/*
 * Loads a Task's dates and repeat setting into AllTaskListShowActivity's fields and fills the
 * calendar dialog binding from them. Template tasks hide the next-month, year and two divider
 * views, and other tasks show them. The due and reminder timestamps are turned into text with
 * formatDateOrLabel. Each field then shows that text, or empty text with a hint when it counts as
 * unset. It also writes the activity's selection fields, so that later dialog logic starts from
 * this task's values.
 */
package app.listeners

import android.view.View
import app.binding.dialog.CalendarDialogBinding
import app.tasks.sorting.formatDateOrLabel
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity

class TaskViewUpdater(
    private val task: Task,
    private val binding: CalendarDialogBinding,
    private val activity: AllTaskListShowActivity
) {
    fun update() {
        // Both branches set all four views, so the result depends only on this task and not on
        // what the views showed before.
        if (task.isTemplateTask) {
            binding.nextMonthLayout.visibility = View.GONE
            binding.divider.visibility = View.GONE
            binding.footerDivider.visibility = View.GONE
            binding.yearLayout.visibility = View.GONE
        } else {
            binding.nextMonthLayout.visibility = View.VISIBLE
            binding.divider.visibility = View.VISIBLE
            binding.footerDivider.visibility = View.VISIBLE
            binding.yearLayout.visibility = View.VISIBLE
        }
        // These fields are set first because the lines below read them back from the activity
        // instead of from the task.
        activity.dateTimeMillis = task.dueDate
        activity.dueTimeMillis = task.timeReminder
        activity.reminderTimeMillis = task.timeReminderBefore

        // The "hh:mm a" pattern is 12-hour time with a marker, so 14:05 becomes "02:05 PM". The
        // resource id is the label formatDateOrLabel is given for the other case.
        activity.dueTimeText = activity.dueTimeMillis.formatDateOrLabel(
            activity, "hh:mm a", R.string.time_placeholder)
        activity.reminderDateText = activity.reminderTimeMillis.formatDateOrLabel(
            activity, "hh:mm a", R.string.reminder_placeholder
        )

        // The due time counts as unset only when the timestamp is 0 and the text equals the
        // task_due_time string. Otherwise the text is shown and also kept in selectedDueTime.
        if ( activity.dueTimeMillis == 0L && activity.dueTimeText == activity.getString(R.string.task_due_time)) {
            activity.selectedDueTime = null
            binding.weekText.text = activity.emptyText
            binding.weekText.hint=activity.getText(R.string.task_due_time)
        } else {
            activity.selectedDueTime = activity.dueTimeText
            binding.weekText.text = activity.selectedDueTime
        }

        // Uses the same two-part test for the reminder, with the task_reminder string.
        // reminderDateDisposable records which case applied: false when unset, true when shown.
        if ( activity.reminderTimeMillis == 0L && activity.reminderDateText == activity.getString(R.string.task_reminder)) {
            activity.reminderDateDisposable=false
            binding.monthText.text = activity.emptyText
            binding.monthText.hint=activity.getText(R.string.task_reminder)
        } else {
            activity.reminderDateDisposable = true
            binding.monthText.text = activity.reminderDateText
        }

        // repeatTask 0..5 is copied into reminderCategory as the same number. Case 0 clears the
        // text and sets the hint; any other value leaves both dayText and
        // reminderCategory unchanged.
        when(task.repeatTask){
            0->{
                binding.dayText.text = activity.emptyText
                binding.dayText.hint=activity.getText(R.string.task_repeat)
                activity.reminderCategory=0
            }
            1->{
                binding.dayText.text = activity.getText(R.string.daily)
                activity.reminderCategory=1
            }
            2->{
                binding.dayText.text = activity.getText(R.string.repeat_monthly)
                activity.reminderCategory=2
            }
            3->{
                binding.dayText.text = activity.getText(R.string.repeat_weekly)
                activity.reminderCategory=3
            }
            4->{
                binding.dayText.text = activity.getText(R.string.repeat_hourly)
                activity.reminderCategory=4
            }
            5->{
                binding.dayText.text = activity.getText(R.string.repeat_yearly)
                activity.reminderCategory=5
            }
        }
        // The reminder position is copied from the task as is, with no range check here.
        activity.selectedReminderOptions = task.reminderSelectedPosition
    }
}
