/*
 * Flips the completed flag of one subtask inside the current category and saves the category.
 * Every task is copied into a new list in the same order. Only tasks whose subtasks include the id
 * are changed. The rebuilt list replaces the category's list through updateCategory.
 */
package app.listeners

import android.util.Log
import com.lantador.tasks.list.reminder.RoomDataBase.SubTask
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity

internal suspend fun AddNewTaskActivity.toggleSubTask(subTask: SubTask) {
    val category =
        viewModel.getCategoryById(categoryId!!)

    // An empty task list is treated as a missing category: the error is logged and nothing is
    // written.
    if (category.catTaskList.isEmpty()) {
        Log.e("onCompletedTask", "Category not found for catID: $categoryId")
        return
    }

    val newList = mutableListOf<Task>()
    val currentList = category.catTaskList

    currentList.forEach { item ->
        var updatedItem = item

        // Every subtask carrying this id is flipped, in whichever task it appears.
        if (item.subTaskList.any { it.subTaskId == subTask.subTaskId }) {
            val updatedSubTaskList = item.subTaskList.map { subTasksItem ->
                if (subTasksItem.subTaskId == subTask.subTaskId) {
                    subTasksItem.copy(
                        isCompleted = !subTasksItem.isCompleted
                    )
                } else subTasksItem
            }

            updatedItem = item.copy(subTaskList = updatedSubTaskList)
        }

        newList.add(updatedItem)
    }

    val updatedCategory = category.copy(
        catTaskList = newList
    )
    viewModel.updateCategory(updatedCategory)
}
