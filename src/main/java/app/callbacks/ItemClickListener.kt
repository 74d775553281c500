package app.callbacks

import android.view.View

/**
 * Told which row of a reminder-time popup (ReminderTimeAdapter) was picked: the row's string
 * resource id and its view.
 */
interface ItemClickListener {
    fun onItemClick(reminderResId: Int, view: View)
}
