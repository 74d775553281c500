/*
 * Completes or reopens one task in its category and, when a completed task has a repeat interval,
 * appends an undone copy one interval later. The repeatTask code picks the interval: 1 hour, 2
 * day, 3 week, 4 month, 5 year. The copy is added only when its date lies after startOfToday()
 * and, for non-hourly tasks, no task with that name already has that date. Its reminder times are
 * moved to the new date and scheduled through scheduleTaskReminders. The category is then saved
 * with the new list, and ListSyncCoroutine is launched to refresh the adapter.
 */
package app.tasks.sorting

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.util.AppUtils.Companion.cancelAlarm
import reminder.ReminderScheduler
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.MainViewModel
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.adapter.TaskListAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch

// Marks a task done or undone; for repeating tasks it adds the next occurrence
suspend fun handleTaskUpdate(
    categoryId: Int,
    viewModel: MainViewModel,
    task: Task,
    isNewStatus: Boolean,
    context: Context,
    activity: Activity,
    lifecycleOwner: LifecycleOwner,
    taskAdapter: TaskListAdapter
) {
    val category = viewModel.getCategoryById(categoryId)
    val existingTasks = category.catTaskList
    // Skip if another non-hourly task has the same due date and name
    if (existingTasks!!.any {
            // A match returns before anything is saved or cancelled. Entries with repeatTask 1
            // never block the change, even with the same name and date.
            it.repeatTask != 1 && it.dueDate == task.dueDate &&
                    it.taskName == task.taskName &&
                    it.taskId != task.taskId
        }
    ) {
        Log.e(
            "CHECK_UPDATE_LIST",
            "Task with the same due date and name already exists: ${task.dueDate} - ${task.taskName}"
        )
        return
    }

    // Completing stores the current time as completedDate; reopening resets it to 0.
    val completedTimeStamp = if (isNewStatus) System.currentTimeMillis() else 0
    val updatedTaskList = existingTasks.map { t ->
        if (t.taskId == task.taskId)
            t.copy(taskStatus = isNewStatus, completedDate = completedTimeStamp)
        else t
    }.toMutableList()

    // Cancel reminders
    if (isNewStatus) {
        // Both alarm paths for the completed task are cancelled before any next occurrence gets
        // its own reminders.
        cancelAlarm(context, task)
        ReminderScheduler.cancelReminders(context, task)
    }

    if (isNewStatus && task.repeatTask != 0) {
        val taskTime = task.dueDate
        val repeat = task.repeatTask
        // Move the due date forward by the repeat interval
        val frequency = Calendar.getInstance().apply {
            timeInMillis = taskTime
            when (repeat) {
                1 -> add(Calendar.HOUR_OF_DAY, 1)
                2 -> add(Calendar.DAY_OF_YEAR, 1)
                3 -> add(Calendar.WEEK_OF_YEAR, 1)
                4 -> add(Calendar.MONTH, 1)
                5 -> add(Calendar.YEAR, 1)
                else -> Log.d("TASK_REPEAT", "Unknown repeat task: $repeat")
            }
        }

        var nextTaskDueDate = frequency.timeInMillis
        // Hourly tasks skip the search and always count as new. For other codes, the list as
        // loaded, the task itself included, is searched for the same name on the new date.
        val existingTask = if (task.repeatTask != 1) {
            category.catTaskList!!.any {
                it.dueDate == nextTaskDueDate &&
                        it.taskName == task.taskName
            }
        } else false

        // The test uses the date one interval ahead; for hourly tasks the due date may be replaced
        // inside. When the test fails without a duplicate, nothing is added and only the status
        // change is saved.
        if (nextTaskDueDate > startOfToday() && !existingTask) {
            val newTaskId = System.currentTimeMillis().toString()
            val reminderTime = task.timeReminder
            val reminderTimeBefore = task.timeReminderBefore

            var timestamp: Long
            var taskReminderBefore = 0L

            if (task.repeatTask == 1) {
                // Hourly tasks move their reminders one hour ahead
                timestamp = if (reminderTime != 0L) reminderTime + 3600000 else 0L
                taskReminderBefore = if (reminderTimeBefore != 0L) reminderTimeBefore + 3600000 else 0L

                if (timestamp != 0L) {
                    // The shifted reminder is rendered with a day-month-year pattern and parsed
                    // back with the same pattern, which keeps only the calendar day at midnight.
                    // Example: a reminder at 23:30 on the 5th moves to 00:30 on the 6th, so the
                    // due date becomes the 6th at 00:00.
                    val getInputTimeStamp =
                        formatDateOrLabel(
                            timestamp, context, "dd-MM-yyyy", R.string.invalid_date)
                    val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                    nextTaskDueDate = sdf.parse(getInputTimeStamp)?.time ?: timestamp
                }

                // These three logs only trace the computed times.
                Log.d("CHECK_TIME_UPDATE", "handleStatusChange: ${formatDateTime(timestamp)} ")
                Log.d("CHECK_TIME_UPDATE", "handleStatusChange: ${formatDateTime(taskReminderBefore)} ")
                Log.d("CHECK_TIME_UPDATE", "handleStatusChange: ${formatDateTime(nextTaskDueDate)} ")
            } else {

                // This keeps the reminder's hour and minute on the new date; for example, an 18:45
                // reminder on a monthly task fires at 18:45 one month later.
                timestamp = if (reminderTime != 0L) {
                    val calReminder = Calendar.getInstance().apply {
                        timeInMillis = reminderTime
                    }

                    val calOccurrence = Calendar.getInstance().apply {
                        timeInMillis = nextTaskDueDate
                        set(Calendar.HOUR_OF_DAY, calReminder.get(Calendar.HOUR_OF_DAY))
                        set(Calendar.MINUTE, calReminder.get(Calendar.MINUTE))
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)
                    }

                    calOccurrence.timeInMillis
                } else {
                    0L
                }
                // The earlier reminder gets the same hour and minute treatment, and stays 0 when
                // unset.
                if (reminderTimeBefore != 0L) {
                    val calReminderBefore = Calendar.getInstance().apply {
                        timeInMillis = reminderTimeBefore
                    }

                    val calOccurrence = Calendar.getInstance().apply {
                        timeInMillis = nextTaskDueDate
                        set(Calendar.HOUR_OF_DAY, calReminderBefore.get(Calendar.HOUR_OF_DAY))
                        set(Calendar.MINUTE, calReminderBefore.get(Calendar.MINUTE))
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)
                    }
                    taskReminderBefore = calOccurrence.timeInMillis
                }

            }

            // The copy gets a fresh time-based id, is undone and has no completion time.
            val newTask = task.copy(
                taskId = newTaskId,
                taskStatus = false, completedDate = 0L, dueDate = nextTaskDueDate,
                timeReminder = timestamp,
                timeReminderBefore = taskReminderBefore
            )

            updatedTaskList.add(newTask)

            // timestamp is passed as the end date and the earlier reminder as the reminder time.
            if (!newTask.taskStatus) scheduleTaskReminders(
                context = context,
                activity = activity,
                endDate = timestamp,
                reminderTime = taskReminderBefore,
                task = newTask,
                category = category
            )
        } else if (existingTask) {
            Log.e(
                "AllTaskListShowActivity",
                "Future task with the same due date and name already exists: $nextTaskDueDate - ${task.taskName}"
            )
        }
    }



    // Update and save
    val updatedCategory = category.copy(catTaskList = updatedTaskList)

    // The whole category, with its replaced task list, is written back through the view model.
    viewModel.insertCategory(updatedCategory)

    // launch returns at once, so the adapter sync runs later within the lifecycle owner's scope.
    lifecycleOwner.lifecycleScope.launch {
        ListSyncCoroutine(
            updatedTaskList, taskAdapter
        ).execute()
    }

}
