/*
 * Callback run with the string resource id of a chosen reminder option. It saves the id and its
 * label on the activity, derives reminderMillis from currentMillis, shows the label in the dialog
 * row and reapplies the time selection. DialogClickListener2 later reads the saved
 * reminderOptionRes to preselect the popup row.
 */
package app.listeners

import android.widget.TextView
import app.binding.dialog.SwitchRowBinding
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity

class ReminderTimeSelectedListener(
    val activity: AddNewTaskActivity,
    val dialogBinding: SwitchRowBinding,
    val reminderTextView: TextView,
    val timeTextView: TextView
) : (Int) -> Unit {

    override fun invoke(selectedOptionRes: Int) {
        activity.reminderOptionRes = selectedOptionRes
        activity.reminderLabel = activity.getString(selectedOptionRes)


        // Each id maps to a fixed offset subtracted from currentMillis, and unmatched ids fall
        // back to a 5-minute offset.
        activity.reminderMillis = when (activity.reminderOptionRes) {
            R.string.text_thirty_min -> activity.currentMillis - 5*60*1000L
            R.string.text_five_min -> activity.currentMillis - 10*60*1000L
            R.string.text_ten_min -> activity.currentMillis - 15*60*1000L
            R.string.text_fifteen_min -> activity.currentMillis - 30*60*1000L
            R.string.text_one_day -> activity.currentMillis - 24*60*60*1000L
            else ->  activity.currentMillis - 5*60*1000L
        }

        dialogBinding.valueText.text = activity.reminderLabel

        activity.applyTimeSelection(
                    reminderTextView = reminderTextView,
                    timeTextView = timeTextView
                )
    }
}
