/*
 * Reacts to finished text edits, with mode choosing what happens: it caps a title at 50
 * characters, clears date and time state, updates the reminder, or copies text into a sub-task
 * name. target is cast to AddNewTaskActivity in modes 0 to 5 and to SubTask in every other mode,
 * so each watcher must get the matching object or the cast throws. Modes 1 and 4 set
 * selectedTimeText to null, and modes 2 and 5 check that value, which ties the date-clearing modes
 * to the reminder modes. Only afterTextChanged does any work.
 */
package app.listeners

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.Toast
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.SubTask
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import app.binding.addtask.*

class TaskEditTextWatcher(
    val target: Any,
    val mode: Int
) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {

        when (mode) {
            0 -> {
                val activity = target as AddNewTaskActivity
                // For example, pasting 60 characters shows the tip, keeps the first 50 and puts
                // the cursor after them. If searchField is the field being watched, setText runs
                // this method again with 50 characters, which fails the check and stops there.
                if (editable != null && editable.length > 50) {
                    Toast.makeText(
                        /* context = */ activity.binding().rootLayout.context,
                        /* text = */ activity.getText(R.string.quick_list_title_length_tip),
                        /* duration = */ Toast.LENGTH_SHORT
                    ).show()
                    activity.binding().searchField.setText(editable.subSequence(0, 50))
                    // Position 50 is in range only because the text was just cut to exactly 50
                    // characters.
                    activity.binding().searchField.setSelection(50)
                }
                return
            }

            1 -> {
                val activity = target as AddNewTaskActivity
                // A selectedDateMillis of 0 means no date is chosen. The time fields, labels,
                // dateOption and time flags are then all reset together.
                if (activity.selectedDateMillis == 0L) {
                    activity.selectedHour = -1
                    activity.selectedMinute = -1
                    // The text is emptied first so that the hint set next is actually shown.
                    activity.binding().txSelectTime.text = activity.emptyText
                    activity.binding().txSelectTime.setHint(R.string.add_date)
                    activity.binding().completedLabel.text = activity.emptyText
                    activity.binding().completedLabel.setHint(R.string.add_end_date)
                    activity.dateOption = 0
                    activity.isTimeSelected = false
                    activity.selectedTimeText = null
                }
                return
            }

            2 -> {
                val activity = target as AddNewTaskActivity
                // A null selectedTimeText means no time is chosen, so the reminder is switched off
                // and its label goes back to a hint. Otherwise the reminder is recomputed from the
                // time view.
                if (activity.selectedTimeText == null) {
                    activity.isReminderEnabled = false
                    activity.binding().txSelectReminderTime.text = activity.emptyText
                    activity.binding().txSelectReminderTime.setHint(activity.getText(R.string.start_date))
                } else {
                    activity.updateReminderForTime(
                        activity.binding().txSelectReminderTime,
                        activity.binding().txSelectTime
                    )
                }
                return
            }

            3 -> {
                val activity = target as AddNewTaskActivity
                if (editable != null && editable.length > 50) {
                    Toast.makeText(
                        /* context = */ activity.binding().rootLayout.context,
                        /* text = */ activity.getText(R.string.quick_list_title_length_tip),
                        /* duration = */ Toast.LENGTH_SHORT
                    ).show()
                    activity.binding().searchField.setText(editable.subSequence(0, 50))
                    activity.binding().searchField.setSelection(50)
                }
                return
            }

            4 -> {
                val activity = target as AddNewTaskActivity
                if (activity.selectedDateMillis == 0L) {
                    activity.selectedHour = -1
                    activity.selectedMinute = -1
                    activity.binding().txSelectTime.text = activity.emptyText
                    activity.binding().txSelectTime.setHint(R.string.add_date)
                    activity.binding().completedLabel.text = activity.emptyText
                    activity.binding().completedLabel.setHint(R.string.add_end_date)
                    activity.isTimeSelected = false
                    activity.selectedTimeText = null
                    activity.dateOption = 0
                    // Unlike mode 1, this mode also redraws the reminder view and writes the
                    // current reminderText back into it, in that order, after the date reset.
                    activity.refreshReminderView(activity.binding().txSelectReminderTime)
                    val reminderText = activity.reminderText
                    activity.applyReminderText(activity.binding().txSelectReminderTime, reminderText)
                    Log.d("CHECK_REMINDER_STRING", "afterTextChanged: " + activity.reminderText)
                }
                return
            }

            5 -> {
                val activity = target as AddNewTaskActivity
                if (activity.selectedTimeText == null) {
                    activity.isReminderEnabled = false
                    activity.binding().txSelectReminderTime.text = activity.emptyText
                    activity.binding().txSelectReminderTime.setHint(activity.getText(R.string.start_date))
                } else {
                    // The enabled flag depends only on reminderOffset, and it is set before the
                    // text is parsed.
                    if (activity.reminderOffset == 0L) activity.isReminderEnabled = false else activity.isReminderEnabled = true
                    if (editable != null && editable.length != 0) {
                        val timeString = editable.toString()
                        // The pattern expects text like "07:30 PM". The parsed Date has only a
                        // time of day on the epoch date in the default time zone, so in UTC "07:30
                        // PM" gives 19.5 × 3,600,000 = 70,200,000 ms. The AM/PM marker must match
                        // the default locale.
                        val format = SimpleDateFormat(
                            "hh:mm a",
                            Locale.getDefault()
                        )
                        var reminderTime = 0L
                        try {
                            val parsedTime = format.parse(timeString)
                            if (parsedTime != null) {
                                reminderTime = parsedTime.time
                            }
                        } catch (e: ParseException) {
                            Log.e("TAG", "Error parsing time: $timeString", e)
                        }
                        // If parsing fails or returns null, 0 is stored here.
                        activity.reminderTimeMillis = reminderTime
                        // reminderText is rebuilt from the resource in reminderTextRes and passed
                        // to applyReminderText. It is then also set directly as the view's text
                        // before refreshReminderView runs.
                        activity.reminderText =
                            activity.getString(activity.reminderTextRes)
                        val reminderText = activity.reminderText
                        activity.applyReminderText(activity.binding().txSelectReminderTime, reminderText)
                        activity.binding().txSelectReminderTime.text = activity.reminderText
                        activity.refreshReminderView(activity.binding().txSelectReminderTime)
                    }
                }
                return
            }

            else -> {
                // Only the in-memory SubTask is changed here, and nothing is saved. A null
                // editable becomes the string "null", because Kotlin's toString on a null receiver
                // returns that.
                val subTask = target as SubTask
                val newTitle = editable.toString()
                subTask.subTaskName = newTitle
                return
            }
        }
    }

    // Empty, because TextWatcher requires this method and all reactions wait until the edit is
    // done.
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    // Empty for the same reason, since afterTextChanged alone reads the final text.
    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
