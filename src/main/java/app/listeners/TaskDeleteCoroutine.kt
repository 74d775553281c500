package app.listeners

import android.content.Intent
import android.util.Log

import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
import com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity
import app.util.AppUtils
import reminder.ReminderScheduler

/**
 * Deletes by rewriting the whole category's task list. It cancels both alarms only after saving,
 * then reopens the category's list.
 */
suspend fun AddNewTaskActivity.deleteTask(task: Task) {
    // The task's stored category: the screen's categoryId may already be a new, unsaved pick.
    val category = viewModel.getCategoryById(task.categoryId)

    // Create a mutable list from the immutable catTaskList
    val updatedTaskList = category.catTaskList.toMutableList().apply {
        // Matches on taskId, not equality, so a task edited since loading is still removed. Only
        // the first match goes.
        firstOrNull { it.taskId == task.taskId }?.let { remove(it) } // Remove the first task with the same id
    }

    // Update the category with the modified task list using copy()
    val updatedCategory = category.copy(catTaskList = updatedTaskList)

    // Save the updated category back to the database
    viewModel.insertCategory(updatedCategory)

    // Logging to confirm task deletion
    Log.d("TaskDeleted", "Task deleted: ${task.taskName} (ID: ${task.taskId})")

    // Cancel alarms for the deleted task
    AppUtils.cancelAlarm(this, task)
    ReminderScheduler.cancelBeforeAlarm(this, task)

    // Launch AllTaskListShowActivity
    val intent = Intent(this, AllTaskListShowActivity::class.java)
    intent.putExtra("cat_name", categoryName)
    intent.putExtra("cat_id", categoryId)
    activityLauncher.launch(intent)
}
