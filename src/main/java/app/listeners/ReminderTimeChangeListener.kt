/*
 * Reacts to each TimePicker change by storing the picked hour and minute on the host activity and
 * highlighting the matching preset row of the time picker dialog. Types 0 and 1 cast rawActivity
 * to AddNewTaskActivity and write selectedHour and selectedMinute. Any other type casts it to
 * AllTaskListShowActivity and writes reminderHour and reminderMinute, so `type` must match the
 * real activity or the cast throws ClassCastException. The time is compared with seven preset
 * strings. A match passes one row and text view, with the full lists, to that activity's static
 * apply function, while no match resets every row and text view.
 */
package app.listeners

import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.TimePicker
import androidx.core.content.ContextCompat
import base.BaseActivity
import app.binding.dialog.TimePickerDialogBinding
import app.tasks.sorting.formatTime
import app.tasks.sorting.to24HourFormat
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
import com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity
import app.binding.addtask.*

class ReminderTimeChangeListener(
    private val rawActivity: BaseActivity,
    private val binding: TimePickerDialogBinding,
    private val rows: List<RelativeLayout>,
    private val textViews: List<TextView>,
    val type: Int

) : TimePicker.OnTimeChangedListener {
    override fun onTimeChanged(view: TimePicker?, hour: Int, minute: Int) {
        when(type){
            0->{
                // This cast throws if the host is not an AddNewTaskActivity.
                val activity = rawActivity as AddNewTaskActivity
                // Hour and minute are stored before any matching, so a time that fits no preset is
                // still kept on the activity.
                activity.selectedHour = hour
                activity.selectedMinute = minute
                // Matching uses the to24HourFormat form of formatTime's text, so a preset resource
                // string only matches when it is written in that same form. The unconverted
                // timeStr is what gets passed on.
                val timeStr = formatTime(hour, minute)
                val activeTime = timeStr.to24HourFormat()
                val activeLayout: RelativeLayout
                val activeText: TextView
                // Each branch compares against a resource string read on every call, and the first
                // equal one wins. The presets 5 min, 15 min, 30 min, 1 hr, 2 hr, 1 day and 1 week
                // map in order to rows and texts 1 through 7.
                when (activeTime) {
                    activity.getString(R.string.time_5min)-> { activeLayout = binding.rlReminderTime1; activeText = binding.txTime1 }
                    activity.getString(R.string.time_15min)-> { activeLayout = binding.rlReminderTime2; activeText = binding.txTime2 }
                    activity.getString(R.string.time_30min)-> { activeLayout = binding.rlReminderTime3; activeText = binding.txTime3 }
                    activity.getString(R.string.time_1hr)-> { activeLayout = binding.rlReminderTime4; activeText = binding.txTime4 }
                    activity.getString(R.string.time_2hr)-> { activeLayout = binding.rlReminderTime5; activeText = binding.txTime5 }
                    activity.getString(R.string.time_1day)-> { activeLayout = binding.rlReminderTime6; activeText = binding.txTime6 }
                    activity.getString(R.string.time_1week)-> { activeLayout = binding.rlReminderTime7; activeText = binding.txTime7 }
                    else -> {
                        // сброс всех слоев
                        rows.forEach { it.setBackgroundResource(R.drawable.top_corner_radius) }
                        // Every text view goes back to grey_500, with no highlighted row left over
                        // from an earlier match.
                        textViews.forEach { it.setTextColor(ContextCompat.getColor(activity, R.color.grey_500)) }
                        // Returning here skips the apply call, so no row is marked, while the hour
                        // and minute stored above stay in place.
                        return
                    }
                }
                // Passes both full lists along with the chosen pair, so the apply function can
                // treat the other rows differently from the active one.
                AddNewTaskActivity.applyTimeSelection(
                    rows, textViews,
                    activity,
                    binding,
                    activeLayout,
                    activeText,
                    timeStr,
                )
            }
            1->{
                // Type 1 differs from type 0 only in calling applyTimeSelectionTime instead of
                // applyTimeSelection.
                val activity = rawActivity as AddNewTaskActivity
                activity.selectedHour = hour
                activity.selectedMinute = minute
                val timeStr = formatTime(hour, minute)
                val activeTime = timeStr.to24HourFormat()
                val activeLayout: RelativeLayout
                val activeText: TextView
                when (activeTime) {
                    activity.getString(R.string.time_5min)-> { activeLayout = binding.rlReminderTime1; activeText = binding.txTime1 }
                    activity.getString(R.string.time_15min)-> { activeLayout = binding.rlReminderTime2; activeText = binding.txTime2 }
                    activity.getString(R.string.time_30min)-> { activeLayout = binding.rlReminderTime3; activeText = binding.txTime3 }
                    activity.getString(R.string.time_1hr)-> { activeLayout = binding.rlReminderTime4; activeText = binding.txTime4 }
                    activity.getString(R.string.time_2hr)-> { activeLayout = binding.rlReminderTime5; activeText = binding.txTime5 }
                    activity.getString(R.string.time_1day)-> { activeLayout = binding.rlReminderTime6; activeText = binding.txTime6 }
                    activity.getString(R.string.time_1week)-> { activeLayout = binding.rlReminderTime7; activeText = binding.txTime7 }
                    else -> {
                        // сброс всех слоев
                        rows.forEach { it.setBackgroundResource(R.drawable.top_corner_radius) }
                        textViews.forEach { it.setTextColor(ContextCompat.getColor(activity, R.color.grey_500)) }
                        return
                    }
                }
                AddNewTaskActivity.applyTimeSelectionTime(
                    rows, textViews,
                    activity,
                    binding,
                    activeLayout,
                    activeText,
                    timeStr,
                )
            }
            else->{
                // Every type other than 0 and 1 expects an AllTaskListShowActivity and writes its
                // reminderHour and reminderMinute fields.
                val activity = rawActivity as AllTaskListShowActivity
                activity.reminderHour = hour
                activity.reminderMinute = minute
                val timeStr = formatTime(hour, minute)
                val activeTime = timeStr.to24HourFormat()
                val activeLayout: RelativeLayout
                val activeText: TextView
                when (activeTime) {
                    activity.getString(R.string.time_5min)-> { activeLayout = binding.rlReminderTime1; activeText = binding.txTime1 }
                    activity.getString(R.string.time_15min)-> { activeLayout = binding.rlReminderTime2; activeText = binding.txTime2 }
                    activity.getString(R.string.time_30min)-> { activeLayout = binding.rlReminderTime3; activeText = binding.txTime3 }
                    activity.getString(R.string.time_1hr)-> { activeLayout = binding.rlReminderTime4; activeText = binding.txTime4 }
                    activity.getString(R.string.time_2hr)-> { activeLayout = binding.rlReminderTime5; activeText = binding.txTime5 }
                    activity.getString(R.string.time_1day)-> { activeLayout = binding.rlReminderTime6; activeText = binding.txTime6 }
                    activity.getString(R.string.time_1week)-> { activeLayout = binding.rlReminderTime7; activeText = binding.txTime7 }
                    else -> {
                        // сброс всех слоев
                        rows.forEach { it.setBackgroundResource(R.drawable.top_corner_radius) }
                        textViews.forEach { it.setTextColor(ContextCompat.getColor(activity, R.color.grey_500)) }
                        return
                    }
                }
                // Uses AllTaskListShowActivity's own applyTimeSelection, which takes that activity
                // type, rather than the AddNewTaskActivity one.
                AllTaskListShowActivity.applyTimeSelection(
                    rows, textViews,
                    activity,
                    binding,
                    activeLayout,
                    activeText,
                    timeStr,
                )
            }
        }
    }
}
