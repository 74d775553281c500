package handlers

import android.view.View
import android.widget.PopupWindow
import app.callbacks.ItemClickListener
import com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity
import com.lantador.tasks.list.reminder.model.ReminderTime

/**
 * A row picked in the task list's reminder-time popup: the choice goes to onSelected, its index
 * into options becomes the screen's reminderOptionIndex, and the popup closes. All four properties
 * are set before the popup shows.
 */
class ReminderPopupHandler : ItemClickListener {

    lateinit var context: AllTaskListShowActivity

    lateinit var onSelected: (Int) -> Unit

    lateinit var options: List<ReminderTime>

    lateinit var popupWindow: PopupWindow

    override fun onItemClick(reminderResId: Int, view: View) {
        onSelected(reminderResId)
        context.reminderOptionIndex = options.indexOfFirst { it.reminderTime == reminderResId }
        popupWindow.dismiss()
    }
}
