/*
 * Keeps a calendar dialog's reminder fields in step with the activity after edited text changes.
 * With no selectedReminder, both modes clear the reminder field to a do-not-remind hint and mark
 * reminderTimeSet false. Otherwise, mode 0 passes the two dialog fields to resetReminderViews. Any
 * other mode parses the new text as a time of day, stores it as reminderTimeMillis, and then
 * refreshes and highlights the activity's reminder-time label.
 */
package app.listeners

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import app.binding.dialog.CalendarDialogBinding
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import app.binding.addtask.*

class ReminderTextWatcher(
    private val activity: AddNewTaskActivity,
    private val binding: CalendarDialogBinding,
    private val mode: Int
) : TextWatcher {
    // Only afterTextChanged does any work; the two earlier callbacks stay empty.
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        when (mode) {
            0 -> {
                if (activity.selectedReminder == null) {
                    activity.reminderTimeSet = false
                    binding.txSelectReminder.setText("")
                    binding.txSelectReminder.hint = activity.getText(R.string.do_not_remind)
                } else {
                    activity.resetReminderViews(binding.txSelectReminder, binding.txSelectTime)
                }
            }

            else -> {
                if (activity.selectedReminder == null) {
                    activity.reminderTimeSet = false
                    binding.txSelectReminder.setText(activity.emptyText)
                    binding.txSelectReminder.hint = activity.getText(R.string.do_not_remind)
                } else {
                    // reminderTimeSet follows the stored before-time: it is true exactly when
                    // reminderBeforeMillis is nonzero.
                    activity.reminderTimeSet = activity.reminderBeforeMillis != 0L
                    if (s != null && s.isNotEmpty()) {
                        val timeString = s.toString()
                        val timeMillis = try {
                            // Parse time string to get only time, ignoring date
                            val sdf = SimpleDateFormat("hh:mm a", Locale.getDefault())
                            // Because only time fields are parsed, the result counts from the
                            // start of the epoch day in the default time zone; with a UTC zone,
                            // "01:00 AM" gives 3600000.
                            val timeDate = sdf.parse(timeString)
                            timeDate?.time ?: 0L  // Here you get the time in milliseconds
                        } catch (e: ParseException) {
                            // Text that cannot be parsed is logged and stored as 0.
                            Log.e("TAG", "Error parsing time: $timeString", e)
                            0L
                        }

                        activity.reminderTimeMillis = timeMillis
                        // The label comes from reminderTextResId, not from the typed text.
                        activity.reminderText = activity.getString(activity.reminderTextResId)
                        activity.setReminderView(
                            activity.binding().txSelectReminderTime,
                            activity.reminderText!!
                        )
                        activity.binding().txSelectReminderTime.text = activity.reminderText
                        activity.highlightView(activity.binding().txSelectReminderTime)

                    }
                }
            }
        }
    }
}
