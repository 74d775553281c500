/*
 * Handles a tap in a popup list of reminder options. It stores the chosen string resource's text
 * and that option's position in reminderTimes on the activity, reports the id through
 * onTimeSelected, and dismisses the popup. With mode 0 it also derives reminderBeforeMillis by
 * subtracting a fixed offset from reminderTimeMillis; other modes leave the millisecond fields
 * alone.
 */
package app.listeners

import android.view.View
import android.widget.PopupWindow
import app.callbacks.ItemClickListener
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
import com.lantador.tasks.list.reminder.model.ReminderTime

class ReminderItemListener(
    private val activity: AddNewTaskActivity,
    private val onTimeSelected: (Int) -> Unit,
    private val reminderTimes: List<ReminderTime>,
    private val popup: PopupWindow,
    private val mode: Int
) : ItemClickListener {

    override fun onItemClick(reminderResId: Int, view: View) {
        when (mode) {
            0 -> {
                activity.reminderText = activity.getString(reminderResId)
                onTimeSelected(reminderResId)
                // indexOfFirst gives -1 when no ReminderTime carries this id.
                activity.reminderIndex = reminderTimes.indexOfFirst { it.reminderTime == reminderResId }
                // Each branch subtracts milliseconds; for example, text_one_day gives
                // reminderTimeMillis - 86400000, exactly 24 hours earlier, and any id not listed
                // falls back to the 300000 offset.
                activity.reminderBeforeMillis = when (reminderResId) {
                    R.string.text_thirty_min -> activity.reminderTimeMillis - 300000
                    R.string.text_five_min -> activity.reminderTimeMillis - 600000
                    R.string.text_ten_min -> activity.reminderTimeMillis - 900000
                    R.string.text_fifteen_min -> activity.reminderTimeMillis - 1800000
                    R.string.text_one_day -> activity.reminderTimeMillis - 86400000
                    else -> activity.reminderTimeMillis - 300000
                }
                popup.dismiss()
            }

            else -> {
                activity.reminderText = activity.getString(reminderResId)
                onTimeSelected(reminderResId)
                activity.reminderIndex = reminderTimes.indexOfFirst { it.reminderTime == reminderResId }
                popup.dismiss()
            }
        }

    }
}
