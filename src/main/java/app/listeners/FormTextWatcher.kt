/*
 * Handles text edits for two unrelated forms, and kind picks which one. For kind 0,
 * afterTextChanged parses the typed time and writes due time, reminder state and label back into
 * the task list activity. For any other kind, onTextChanged shows a character count and enables
 * the title only for lengths 1 to 50. The untyped target and context are cast on each callback, so
 * a pair that doesn't match the kind throws ClassCastException on the first edit.
 */
package app.listeners

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import app.binding.dialog.CalendarDialogBinding
import app.binding.dialog.InputBinding
import com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity
import com.lantador.tasks.list.reminder.activity.ManageCategoryActivity
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

// kind 0: target is the task list activity and context its reminder binding;
// other kinds: target is the category input binding and context the category activity
class FormTextWatcher(
    val kind: Int,
    val target: Any,
    val context: Any
) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        when (kind) {
            0 -> {
                Log.d("CHECK_OUTSIDE", "afterTextChanged: ")
                val activity = target as AllTaskListShowActivity
                val binding = context as CalendarDialogBinding
                // With no pending category, the reminder is switched off and the field is cleared
                // back to its hint. The typed text is not read at all.
                if (activity.pendingCategory == null) {
                    activity.reminderEnabled = false
                    binding.monthText.setText(activity.emptyText)
                    binding.monthText.setHint(activity.getText(2131820854))
                } else {
                    // reminderEnabled follows reminderTimeMillis: a value of 0 means off, and any
                    // other value turns it on.
                    val booleanValue = activity.reminderTimeMillis == 0L
                    activity.reminderEnabled = !booleanValue
                    // Null or empty text leaves dueTimeMillis and the field untouched.
                    if (!(editable == null || editable.length == 0)) {
                        val timeText = editable.toString()
                        // The text must be 12-hour time with an AM/PM marker in the default
                        // locale. With no date fields, SimpleDateFormat places it on 1 January
                        // 1970 in the default time zone, so "09:30 PM" in UTC gives 77,400,000 ms.
                        // A parse failure or a null date yields 0.
                        val timeMillis = try {
                            val date =
                                SimpleDateFormat("hh:mm a", Locale.getDefault()).parse(timeText)
                            if (date != null) date.time else 0L
                        } catch (e: ParseException) {
                            Log.e("TAG", "Error parsing time: $timeText", e)
                            0L
                        }
                        activity.dueTimeMillis = timeMillis
                        activity.reminderOption = activity.getString(activity.reminderLabelResId)
                        activity.applyReminderText(
                            binding.monthText,
                            activity.reminderOption
                        )
                        // setReminderTime is called last, after monthText already holds
                        // reminderOption.
                        binding.monthText.setText(activity.reminderOption)
                        activity.setReminderTime(binding.monthText)
                    }
                }
            }
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(
        charSequence: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        when (kind) {
            0 -> {
            }

            else -> {
                // A null sequence counts as length 0, which disables the title.
                val length = charSequence?.length ?: 0
                val binding = target as InputBinding
                binding.hintText.setText(
                    (context as ManageCategoryActivity).getString(
                        2131820679,
                        Integer.valueOf(length)
                    )
                )
                // The range is inclusive: 1 and 50 enable the title, while 0 and 51 disable it.
                binding.titleText.setEnabled(length in 1..50)
            }
        }
    }
}
