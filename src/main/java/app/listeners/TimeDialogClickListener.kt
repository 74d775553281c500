/*
 * Handles the confirm clicks of three time-related dialogs on the task list screen, chosen by
 * kind, and dismisses the dialog in every branch. kind 0 writes the chosen option's text, or
 * clears the field to a time hint when option 0 is selected. kind 1 delegates to
 * refreshReminderTime. Any other kind formats reminderHour and reminderMinute as 12-hour text into
 * pendingCategory and shows it, or shows a reminder hint when both are -1.
 */
package app.listeners

import android.icu.util.Calendar
import android.view.View
import android.widget.TextView
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity

class TimeDialogClickListener : View.OnClickListener {
    private val textView: TextView

    private val activity: AllTaskListShowActivity

    private val dialog: androidx.appcompat.app.AlertDialog

    private val kind: Int

    constructor(activity: AllTaskListShowActivity, textView: TextView, dialog: androidx.appcompat.app.AlertDialog, kind: Int) {
        this.activity = activity
        this.textView = textView
        this.dialog = dialog
        this.kind = kind
    }

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val activity = activity
                // Option index 0 is handled as no time chosen.
                if (activity.selectedOptionIndex != 0) {
                    textView.setText(activity.selectedTimeText)
                } else {
                    textView.setText(activity.emptyText)
                    textView.setHint(activity.getString(R.string.txt_time))
                }
                dialog.dismiss()
            }
            1 -> {
                val activity = activity
                activity.refreshReminderTime(textView)
                dialog.dismiss()
            }
            else -> {
                val activity = activity
                // Only the case where both values are -1 counts as unset; one -1 alone still goes
                // through formatting.
                if (activity.reminderHour != -1 || activity.reminderMinute != -1) {
                    val c = Calendar.getInstance()
                    c[Calendar.HOUR_OF_DAY] = activity.reminderHour
                    c[Calendar.MINUTE] = activity.reminderMinute
                    // The time is read back through a fresh Calendar, so the fields below come
                    // from the normalized instant rather than the raw values set above.
                    val time = c.timeInMillis
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = time
                    val hour = calendar[Calendar.HOUR_OF_DAY]
                    val minute = calendar[Calendar.MINUTE]
                    val amPm = calendar[Calendar.AM_PM]
                    // AM_PM is 0 for morning, so hours 0 to 11 get am and 12 to 23 get pm.
                    val amPmText = if (amPm == 0) "am" else "pm"
                    activity.pendingCategory =
                        String.format(
                            "%02d:%02d %s",
                            if (hour != 0 && hour != 12) hour % 12 else 12,
                            minute,
                            amPmText
                        )
                    // pendingCategory keeps the formatted text on the activity after the dialog
                    // closes.
                    textView.setText(activity.pendingCategory)
                } else {
                    textView.setText(activity.emptyText)
                    textView.setHint(R.string.txt_remind_me_at)
                }
                dialog.dismiss()
            }
        }
    }
}
