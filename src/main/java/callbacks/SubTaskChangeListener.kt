package callbacks

import com.lantador.tasks.list.reminder.RoomDataBase.SubTask

/**
 * Told by SubTaskAdapter when a sub-task row is ticked or unticked, or removed.
 */
interface SubTaskChangeListener {
    fun onSubTaskChanged(subTask: SubTask)

    fun remove(subTask: SubTask)
}
