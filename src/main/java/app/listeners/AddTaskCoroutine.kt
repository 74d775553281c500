/*
 * Builds a new task from the activity's current field values and saves it by writing back its
 * category with the task appended. It then hands the task and the updated category to the imported
 * finishSave helper. It must run in a coroutine because reading the category is a suspend call.
 */
package app.listeners

import com.lantador.tasks.list.reminder.RoomDataBase.Category
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
import java.util.UUID
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity.Companion.setTimeNotifications as finishSave

suspend fun AddNewTaskActivity.AddTaskCoroutine(taskName: String) {

    // categoryId must be set before this runs; a null id throws here and again when the task is
    // built.
    val selectedCategory: Category = viewModel.getCategoryById(categoryId!!)
    val newTask = Task(
        UUID.randomUUID().toString(),
        categoryId!!,
        0,
        taskName,
        startTime,
        0L,
        endTime,
        dueTime,
        repeatType,
        noteText ?: "",
        emptyList(),
        false,
        subTasks,
        false,
        false,
        attachments,
        priority
    )
    val updatedTaskList: MutableList<Task> = selectedCategory.catTaskList.toMutableList()
    updatedTaskList.add(newTask)
    val updatedCategory = selectedCategory.copy(catTaskList = updatedTaskList)
    viewModel.insertCategory(updatedCategory)
    finishSave(
        this@AddTaskCoroutine,
        this@AddTaskCoroutine,
        this@AddTaskCoroutine,
        endTime,
        dueTime,
        newTask,
        updatedCategory,
        repeatType,
    )
}
