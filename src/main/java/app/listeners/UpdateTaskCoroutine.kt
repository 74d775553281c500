/*
 * Writes the edited due date, reminder time, reminder offset and repeat choice back into a task
 * stored inside its category. It then saves the whole category through the view model. The task is
 * found by taskId in the category looked up by task.categoryId, and its stored copy supplies every
 * field not overwritten. Reminders are scheduled again only when the reminder time or its offset
 * moved. Being suspend, the function must be called from a coroutine.
 */
package app.listeners

import app.util.AppUtils.Companion.cancelAlarm
import reminder.ReminderScheduler
import app.tasks.sorting.scheduleTaskReminders
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity

suspend fun updateTaskCoroutine(act: AllTaskListShowActivity, task: Task) {
    // When a category is set, existing reminders and alarms are cancelled before rescheduling, and
    // the reminder option is not copied.
    if (act.categoryId != 0 || !act.categoryName.isNullOrEmpty()) {
        val existingCategory =
            act.viewModel.getCategoryById(task.categoryId)
        // toMutableList makes a separate list, so replacing an element doesn't touch
        // existingCategory's list before the copy below.
        val existingTasks = existingCategory.catTaskList.toMutableList()
        val existingTaskIndex =
            existingTasks.indexOfFirst { it.taskId == task.taskId }
        // An unknown taskId leaves the list unchanged. savedTask is then null, and the !! below
        // throws NullPointerException after the category has been saved.
        if (existingTaskIndex != -1) {
            val updatedTask = existingTasks[existingTaskIndex].copy(
                dueDate = act.startMillis,
                timeReminder = act.endMillis,
                timeReminderBefore = act.alarmMillis,
                repeatTask = if(!task.isTemplateTask) act.selectedOptionIndex else 2,
                repeatOn = if(!task.isTemplateTask) existingTasks[existingTaskIndex].repeatOn else task.repeatOn
            )
            existingTasks[existingTaskIndex] = updatedTask
        }
        // The copy above stores the new times, so the check below compares them with the
        // incoming task's old ones.
        val savedTask =
            existingTasks.find { it.taskId == task.taskId }
        val updatedCategory =
            existingCategory.copy(catTaskList = existingTasks)
        // The whole category is saved with its rewritten task list; the task has no save of its
        // own here.
        act.viewModel.insertCategory(updatedCategory)

        // Reschedule only when the reminder time or its offset changed
        if (task.timeReminder != savedTask!!.timeReminder || task.timeReminderBefore != savedTask.timeReminderBefore) {
            // Cancelling uses the incoming task, which still holds the old times, while scheduling
            // uses savedTask with the new ones.
            ReminderScheduler.cancelReminders(act, task)
            cancelAlarm(act, task)
            scheduleTaskReminders(act, act, act.endMillis, act.alarmMillis, savedTask, updatedCategory)
        }
    } else {
        val existingCategory =
            act.viewModel.getCategoryById(task.categoryId)
        val existingTasks = existingCategory.catTaskList.toMutableList()
        val existingTaskIndex =
            existingTasks.indexOfFirst { it.taskId == task.taskId }
        if (existingTaskIndex != -1) {
            val updatedTask = existingTasks[existingTaskIndex].copy(
                dueDate = act.startMillis,
                timeReminder = act.endMillis,
                repeatTask = if(!task.isTemplateTask) act.selectedOptionIndex else 2,
                timeReminderBefore = act.alarmMillis,
                repeatOn = if(!task.isTemplateTask) existingTasks[existingTaskIndex].repeatOn else task.repeatOn,
                reminderSelectedPosition = act.reminderOptionIndex
            )
            existingTasks[existingTaskIndex] = updatedTask
        }
        val savedTask =
            existingTasks.find { it.taskId == task.taskId }
        val updatedCategory =
            existingCategory.copy(catTaskList = existingTasks)
        // Same save as in the other branch, but this copy also carries reminderSelectedPosition
        // from act.reminderOptionIndex.
        act.viewModel.insertCategory(updatedCategory)

        // Reschedule only when the reminder time or its offset changed
        if (task.timeReminder != savedTask!!.timeReminder || task.timeReminderBefore != savedTask.timeReminderBefore) {
            // Example: the time stays the same but the offset moves from 600000 to 900000 ms.
            // timeReminderBefore then differs, so scheduling runs with act.endMillis,
            // act.alarmMillis and the saved task.
            scheduleTaskReminders(
                act,
                act,
                act.endMillis,
                act.alarmMillis,
                savedTask,
                updatedCategory
            )
        }
    }
}
