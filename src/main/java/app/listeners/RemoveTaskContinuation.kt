/*
 * Deletes a task from its category inside a lifecycle coroutine. It removes the first list entry
 * with the same taskId, saves the changed copy of the category and then cancels the task's alarm
 * and reminder.
 */
package app.listeners

import androidx.lifecycle.lifecycleScope
import reminder.ReminderScheduler
import app.util.AppUtils
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity
import kotlinx.coroutines.launch

fun AllTaskListShowActivity.removeTaskContinuation(task: Task) {
    lifecycleScope.launch {
        val category = viewModel.getCategoryById(task.categoryId)
        val taskList = category.catTaskList.toMutableList()
        // Matching is by taskId rather than by equality, so an edited copy of the task is still
        // found; a missing task leaves the category unchanged and cancels no alarm or reminder.
        val taskRemoveIndex = taskList.indexOfFirst { it.taskId == task.taskId }

        if (taskRemoveIndex != -1) {
            taskList.removeAt(taskRemoveIndex)
            val updatedCategory = category.copy(catTaskList = taskList)
            viewModel.updateCategory(updatedCategory)

            AppUtils.cancelAlarm(this@removeTaskContinuation, task)
            ReminderScheduler.cancelReminder(this@removeTaskContinuation, task)
        }
    }
}
