/*
 * Saves the task form of AddNewTaskActivity by copying a category with a changed task list and
 * storing it again through viewModel.insertCategory. A new task is appended to its category, its
 * alarms are set through setTimeNotifications, and the task list screen is launched. An existing
 * task is dropped from its old category if it moved, replaced or appended in the target category,
 * and has its alarms cancelled and set again before the screen finishes.
 */
package app.listeners

import android.content.Intent

import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
import com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity
import app.util.AppUtils
import reminder.ReminderScheduler
import app.binding.addtask.*
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity.Companion.setTimeNotifications as scheduleTaskAlarms

/**
 * A null task selects the create path, otherwise the edit path. A null categoryId throws at its
 * first !!. The time is read once, so both alarm checks below compare against the same instant.
 */
suspend fun AddNewTaskActivity.saveTask(taskName: String) {
    val currentTime = System.currentTimeMillis()

    if (task == null) {
        // New tasks start incomplete, with no image, no completion time and an empty repeatOn
        // list.
        val newTask = Task(
            categoryId = categoryId!!,
            taskImg = 0,
            taskName = taskName,
            dueDate = taskDueDate,
            completedDate = 0L,
            timeReminder = timeReminder,
            timeReminderBefore = timeReminderBefore,
            repeatTask = repeatTask,
            reminderNote = binding.etTaskNote.text.toString(),
            repeatOn = emptyList(),
            taskStatus = false,
            subTaskList = subTasks,
            isTemplateTask = false,
            isStartTask = false,
            attachmentList = attachments,
            reminderSelectedPosition = selectedReminderIndex
        )

        val category = viewModel.getCategoryById(categoryId!!)
        // Categories are updated by copying, not in place: toMutableList gives a new list, and
        // copy wraps it in a new category for insertCategory.
        val mutableTaskList = category.catTaskList.toMutableList().apply { add(newTask) }

        val updatedCategory = category.copy(catTaskList = mutableTaskList)
        viewModel.insertCategory(updatedCategory)

        // Alarms are set after the category is stored, and they get the category that already
        // holds the new task.
        scheduleTaskAlarms(
            this@saveTask,
            this@saveTask,
            this@saveTask,
            timeReminder,
            timeReminderBefore,
            newTask,
            updatedCategory,
            repeatTask
        )

        val intent = Intent(this@saveTask, AllTaskListShowActivity::class.java).apply {
            putExtra("cat_name", categoryName)
            putExtra("cat_id", categoryId)
        }
        activityLauncher.launch(intent)
    } else {
        // Handling existing tasks (Updating a task)
        val oldCategoryId = task!!.categoryId
        // On a category change the task is filtered out of the old category first; without this it
        // would stay listed there as well as in the new one.
        if (oldCategoryId != categoryId) {
            val oldCategory = viewModel.getCategoryById(oldCategoryId)
            val mutableOldTaskList =
                oldCategory.catTaskList.filter { it.taskId != task!!.taskId }

            val updatedOldCategory = oldCategory.copy(catTaskList = mutableOldTaskList)
            viewModel.insertCategory(updatedOldCategory)
        }

        // Fields not named here, such as taskId, taskImg, completedDate and repeatOn, keep their
        // old values.
        val updatedTask = task!!.copy(
            categoryId = categoryId!!,
            taskName = taskName,
            dueDate = taskDueDate,
            timeReminder = timeReminder,
            timeReminderBefore = timeReminderBefore,
            repeatTask = repeatTask,
            reminderNote = binding.etTaskNote.text.toString(),
            taskStatus = task!!.taskStatus,
            subTaskList = subTasks,
            attachmentList = attachments,
            reminderSelectedPosition = selectedReminderIndex
        )

        val category = viewModel.getCategoryById(categoryId!!)
        val mutableTaskList = category.catTaskList.toMutableList()

        // Replace the old task, or add it if it is not in the list
        val index = mutableTaskList.indexOfFirst { it.taskId == updatedTask.taskId }
        // In the same category the id is found and replaced at its index. After a move the new
        // category lacks it, so indexOfFirst gives -1 and the task is appended.
        if (index != -1) {
            mutableTaskList[index] = updatedTask
        } else {
            mutableTaskList.add(updatedTask)
        }

        val updatedCategory = category.copy(catTaskList = mutableTaskList)
        viewModel.insertCategory(updatedCategory)

        // Alarms are cancelled for the task as it was before editing.
        AppUtils.cancelAlarm(this, task!!)
        ReminderScheduler.cancelBeforeAlarm(this, task!!)

        // Completed tasks get no new alarms. Each alarm is only set if its time is not past: a
        // timeReminder one second before currentTime is skipped, while a later timeReminderBefore
        // is still set.
        if (!updatedTask.taskStatus) {
            if (updatedTask.timeReminder >= currentTime) {
                AppUtils.setAlarm(
                    this,
                    updatedTask.timeReminder,
                    updatedTask,
                    updatedCategory,
                    updatedTask.repeatTask,
                    emptyList()
                )
            }
            if (updatedTask.timeReminderBefore >= currentTime) {
                ReminderScheduler.setBeforeAlarm(
                    this,
                    updatedTask.timeReminderBefore,
                    updatedTask,
                    updatedCategory,
                    updatedTask.repeatTask,
                    emptyList()
                )
            }
        }

        // The edit path closes this screen instead of launching the list screen.
        finish()
    }
}
