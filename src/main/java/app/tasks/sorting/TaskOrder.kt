package app.tasks.sorting

import com.lantador.tasks.list.reminder.RoomDataBase.Task

/**
 * Orders tasks; mode picks the order.
 */
class TaskOrder(private val mode: Int) : Comparator<Task> {

    override fun compare(first: Task, second: Task): Int {
        return when (mode) {
            // Oldest completion first, as the template progress streak counts forward in time.
            3 -> first.completedDate.compareTo(second.completedDate)
            else -> throw IllegalArgumentException("no task order $mode")
        }
    }
}
