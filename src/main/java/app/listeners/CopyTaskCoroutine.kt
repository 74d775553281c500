/*
 * Saves a copy of the task being edited under a name not yet used in its category. It follows the
 * same order as AddTaskCoroutine: fetch the category, append the task, write the category back,
 * then call finishSave.
 */
package app.listeners

import com.lantador.tasks.list.reminder.RoomDataBase.Category
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
import java.util.UUID
import app.binding.addtask.*
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity.Companion.setTimeNotifications as finishSave

suspend fun AddNewTaskActivity.CopyTaskCoroutine() {
    val selectedCategory: Category = viewModel.getCategoryById(categoryId!!)
    // The base name is read from the input field and trimmed, so leading or trailing spaces never
    // carry into the copy's name.
    val originalName: String = binding.etTaskName.text.toString().trim()
    val taskName: String

    // Get current list of task names
    val taskNames = selectedCategory.catTaskList.map { it.taskName }

    // Example: with "Walk Copy" and "Walk Copy 1" already in the category, "Walk Copy" fails, then
    // "Walk Copy 1" fails, and "Walk Copy 2" is used; matching is exact and case-sensitive.
    var candidateName = "$originalName Copy"
    var counter = 1

    // If duplicate exists, keep trying with incrementing suffix
    while (taskNames.contains(candidateName)) {
        candidateName = "$originalName Copy $counter"
        counter++
    }

    taskName = candidateName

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
        // New sub-task ids: a sub-task is ticked by id, so shared ids would tick both tasks.
        subTasks.map { it.copy(subTaskId = UUID.randomUUID().toString()) },
        false,
        false,
        attachments,
        priority
    )
    val updatedTaskList: MutableList<Task> = selectedCategory.catTaskList.toMutableList()
    updatedTaskList.add(newTask)
    // The fetched category is not changed; copy gives a new category object that holds the longer
    // list.
    val updatedCategory = selectedCategory.copy(catTaskList = updatedTaskList)
    viewModel.insertCategory(updatedCategory)
    finishSave(
        this@CopyTaskCoroutine,
        this@CopyTaskCoroutine,
        this@CopyTaskCoroutine,
        this@CopyTaskCoroutine.endTime,
        this@CopyTaskCoroutine.dueTime,
        newTask,
        updatedCategory,
        this@CopyTaskCoroutine.repeatType,
    )
}
