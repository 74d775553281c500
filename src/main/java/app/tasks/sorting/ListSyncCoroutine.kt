package app.tasks.sorting

import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.adapter.TaskListAdapter

/**
 * Refreshes the task list screen from a task list: SortTasksContinuation splits the tasks into
 * overdue, today, upcoming and completed and hands the four lists to the adapter.
 */
class ListSyncCoroutine(private val tasks: List<Task>, private val adapter: TaskListAdapter) {

    fun execute() {
        SortTasksContinuation(tasks, adapter, null).invoke(null, null)
    }
}
