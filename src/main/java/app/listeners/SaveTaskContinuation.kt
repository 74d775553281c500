/*
 * Saves the add-task screen's task under the given id and writes it into its category's stored
 * task list. For a new task it builds a Task, appends it to the category, stores the category
 * through insertCategory and returns whatever setTimeNotifications produces. For an existing task
 * it removes the entry from its stored category when the screen's category differs, copies the old
 * task with the edited fields, and replaces or appends it in the target category. It then cancels
 * the old task's alarms and sets new ones only for future times on unfinished tasks.
 */
package app.listeners

import app.util.AppUtils
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
import reminder.ReminderScheduler
import app.binding.addtask.*

/**
 * A second version of saveTask (SaveTaskCoroutine.kt) that gives the task the id passed in; the
 * screen saves through saveTask.
 */
internal suspend fun AddNewTaskActivity.saveTaskWithId(taskId: String) {
    // Read once so the same reminder-before value goes into the stored task and into
    // setTimeNotifications.
    val reminderBeforeValue = reminderBeforeTime
    // Taken before any database work, so the reschedule checks compare against the moment the save
    // began.
    val currentTime = System.currentTimeMillis()

    if (task == null) {
        // Adding a new task
        val categoryId = categoryId!!
        val taskObj = Task(
            taskId = taskId,
            timeReminder = dateTimeMillis,
            completedDate = 0L,
            timeReminderBefore = reminderBeforeValue,
            reminderNote = binding.etTaskNote.text.toString(),
            repeatOn = emptyList(),
            repeatTask = repeatTask,
            dueDate = startMillis,
            subTaskList = subTasks,
            taskStatus = false,
            categoryId = categoryId,
            attachmentList = attachments,
            reminderSelectedPosition = selectedReminderIndex,
            taskName = binding.etTaskTitle.text.toString().trim(),
            taskImg = 0,
            isTemplateTask = false,
            isStartTask = false
        )

        // The new task is appended to a copy of the list; the category is then written back whole
        // with insertCategory.
        val category = viewModel.getCategoryById(categoryId)
        val catTaskList = category.catTaskList.toMutableList()
        catTaskList.add(taskObj)

        val updatedCategory = category.copy(catTaskList = catTaskList)
        viewModel.insertCategory(updatedCategory)

        return AddNewTaskActivity.setTimeNotifications(
            this,
            this,
            this,
            dateTimeMillis,
            reminderBeforeValue,
            taskObj,
            updatedCategory,
            repeatTask
        )
    }

    val oldCategoryId = categoryId
    // When the screen's category differs from the one stored on the task, the task is removed from
    // its stored category first so it does not stay listed there too.
    if (oldCategoryId == null || task?.categoryId != oldCategoryId) {
        // Task moved to a different category
        val oldCategory = viewModel.getCategoryById(task!!.categoryId)
        val catTaskList = oldCategory.catTaskList.filter { item -> item.taskId != task!!.taskId }
        val updatedCategory = oldCategory.copy(catTaskList = catTaskList)
        viewModel.insertCategory(updatedCategory)
    }

    val newCategoryId = categoryId!!

    // Completed tasks get the current time as completion time, others 0
    val oldTask = task!!
    // Fields not set here, such as the title and image, keep the old task's values.
    val taskObj = oldTask.copy(
        taskId = taskId,
        timeReminder = dateTimeMillis,
        timeReminderBefore = reminderBeforeValue,
        reminderNote = binding.etTaskNote.text.toString(),
        repeatTask = repeatTask,
        dueDate = startMillis,
        subTaskList = subTasks,
        taskStatus = oldTask.taskStatus,
        categoryId = newCategoryId,
        attachmentList = attachments,
        reminderSelectedPosition = selectedReminderIndex,
        completedDate = if (oldTask.taskStatus) {
            System.currentTimeMillis()
        } else 0L
    )

    val category = viewModel.getCategoryById(newCategoryId)
    val catTaskList = category.catTaskList.toMutableList()
    // Matching is by the new id: an entry already holding it is overwritten in place; otherwise
    // the task is appended.
    val index = catTaskList.indexOfFirst { it.taskId == taskObj.taskId }
    if (index != -1) {
        catTaskList[index] = taskObj
    } else {
        catTaskList.add(taskObj)
    }

    val updatedCategory = category.copy(catTaskList = catTaskList)
    viewModel.insertCategory(updatedCategory)

    // Cancel the old task's reminders
    AppUtils.cancelAlarm(this, oldTask)
    ReminderScheduler.cancelBeforeReminder(this, oldTask)

    // Reschedule reminders that still lie in the future for unfinished tasks
    if (!taskObj.taskStatus) {
        // Times already past are skipped; for example, a reminder at 9:00 saved at 10:00 is not
        // scheduled, while one at 11:00 is.
        if (taskObj.timeReminder >= currentTime) {
            AppUtils.setAlarm(
                this,
                taskObj.timeReminder,
                taskObj,
                updatedCategory,
                taskObj.repeatTask,
                emptyList()
            )
        }
        // Checked separately from the main reminder, so the before-reminder can be skipped while
        // the main one is still set.
        if (taskObj.timeReminderBefore >= currentTime) {
            ReminderScheduler.setBeforeReminder(
                this,
                taskObj.timeReminderBefore,
                taskObj,
                updatedCategory,
                taskObj.repeatTask,
                emptyList()
            )
        }
    }
}
