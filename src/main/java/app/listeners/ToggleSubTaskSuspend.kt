/*
 * Flips one sub-task's completed flag inside the category stored under categoryId and saves the
 * rebuilt category through the view model. An empty task list is logged and left untouched.
 * Otherwise, tasks and sub-tasks are copied, with only entries matching subTaskId changed, before
 * updateCategory writes them.
 */
package app.listeners

import android.util.Log
import com.lantador.tasks.list.reminder.RoomDataBase.SubTask
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity

/**
 * toggleSubTask (ToggleSubTaskContinuation.kt) written as one list map; the edit screen's
 * TaskEditActions runs it for its sub-tasks.
 */
suspend fun AddNewTaskActivity.toggleTaskSubTask(subTask: SubTask) {
    val current = viewModel.getCategoryById(categoryId!!)
    if (current.catTaskList.isEmpty()) {
        Log.e("onCompletedTask", "Category not found for catID: $categoryId")
        return
    }
    val updatedTasks = current.catTaskList.map { task ->
        if (task.subTaskList.any { it.subTaskId == subTask.subTaskId }) {
            task.copy(subTaskList = task.subTaskList.map {
                if (it.subTaskId == subTask.subTaskId) it.copy(isCompleted = !it.isCompleted) else it
            })
        } else task
    }
    viewModel.updateCategory(current.copy(catTaskList = updatedTasks))
}
