package callbacks

import com.lantador.tasks.list.reminder.RoomDataBase.Category

/**
 * Told which category tile was tapped on the categories page; the page checks the permissions a
 * task needs before it opens that category's tasks.
 */
interface PermissionCallback {
    fun onItemClick(category: Category)
}
