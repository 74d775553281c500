/*
 * Completes or reopens one task inside its category and, when a completed task has weekday
 * repeats, appends its next occurrence. The category is loaded through the view model, and its
 * task list is copied with the changed status. A new undone copy is added on the nearest repeat
 * day after the due date, or after today's midnight when the task has none. Reminders of the
 * completed task are cancelled first, and only a copy dated after startOfToday() gets reminders
 * scheduled. The whole category is then saved with insertCategory, and the new list is handed to
 * ListSyncCoroutine for the adapter.
 */
package app.tasks.sorting

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.util.AppUtils.Companion.cancelAlarm
import reminder.ReminderScheduler
import com.lantador.tasks.list.reminder.RoomDataBase.MainViewModel
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.adapter.TaskListAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

// Marks a task done or undone; for tasks repeating on weekdays it adds the next occurrence
suspend fun handleStatusChange(
    categoryId: Int,
    viewModel: MainViewModel,
    task: Task,
    isNewStatus: Boolean,
    context: Context,
    activity: Activity,
    lifecycleOwner: LifecycleOwner,
    taskAdapter: TaskListAdapter
) {
    // The category is read once; every later check and the saved copy work from this snapshot.
    val category = viewModel.getCategoryById(categoryId)
    val existingTasks = category.catTaskList
    // Skip if another task has the same due date and name
    if (existingTasks!!.any {
            it.dueDate == task.dueDate &&
                    it.taskName == task.taskName &&
                    it.taskId != task.taskId
        }
    ) {
        Log.e(
            "CHECK_POSITION",
            "Task with the same due date and name already exists: ${task.dueDate} - ${task.taskName}"
        )
        return
    }

    // Completing stores the current time as completedDate; reopening resets it to 0.
    val completedTimeStamp = if (isNewStatus) System.currentTimeMillis() else 0
    // Only the entry with the matching taskId changes; the list is mutable so that a next
    // occurrence can be appended below.
    val updatedTaskList = existingTasks.map { t ->
        if (t.taskId == task.taskId)
            t.copy(taskStatus = isNewStatus, completedDate = completedTimeStamp)
        else t
    }.toMutableList()

    // Cancel reminders
    if (isNewStatus) {
        cancelAlarm(context, task)
        ReminderScheduler.cancelReminders(context, task)
        // The reminder time is formatted only for the debug log and has no effect on the result.
        val timeMillis = task.timeReminder
        val date = Date(timeMillis) // convert Long to Date
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

        val reminderTime = format.format(date)
        Log.d("CHECK_TIME", "handleStatusChange: $reminderTime")

    }

    if (isNewStatus && task.repeatOn.isNotEmpty()) {
        // This is midnight of the current day in the default time zone, used as the base when the
        // task has no positive due date.
        val todayStart = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        var nextTaskDueDate: Long = if (task.dueDate > 0L) task.dueDate else todayStart
        val reminderTime = if (task.timeReminder <= 0L) 0L else task.timeReminder

        val repeatOn = task.repeatOn
        if (repeatOn.isNotEmpty()) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = nextTaskDueDate
            calendar.firstDayOfWeek = Calendar.SUNDAY
            val currentDay = calendar.get(Calendar.DAY_OF_WEEK)
            // Repeat days run from 0 (Sunday) to 6 (Saturday)
            val targetDays = repeatOn.mapNotNull {
                when (it) {
                    0 -> Calendar.SUNDAY
                    1 -> Calendar.MONDAY
                    2 -> Calendar.TUESDAY
                    3 -> Calendar.WEDNESDAY
                    4 -> Calendar.THURSDAY
                    5 -> Calendar.FRIDAY
                    6 -> Calendar.SATURDAY
                    else -> null
                }
            }
            // Days until the nearest repeat day, a full week when it falls on the same day
            val daysToAdd = targetDays.sorted().minOfOrNull { day ->
                val diff = (day - currentDay + 7) % 7
                if (diff == 0) 7 else diff
            }
            calendar.add(Calendar.DAY_OF_YEAR, daysToAdd ?: 0)
            nextTaskDueDate = calendar.timeInMillis
        } else {
            Log.d("TASK_REPEAT", "No custom repeat days specified")
        }

        // This searches the list as loaded, the task itself included, for the same name on the
        // computed date. So if no day was added and the task had a due date, it matches itself and
        // no copy is made.
        val existingTask = category.catTaskList!!.any {
            it.dueDate == nextTaskDueDate &&
                    it.taskName == task.taskName
        }

        // The three date comparisons are exclusive, so at most one occurrence is added, and only
        // this branch schedules reminders.
        if (nextTaskDueDate > startOfToday() && !existingTask) {
            val newTaskId = System.currentTimeMillis().toString()
            val calReminder = Calendar.getInstance().apply {
                timeInMillis = reminderTime
            }
            // Keep the reminder's time of day on the next due date
            val nextTaskDueTime = if (reminderTime > 0L) {
                Calendar.getInstance().apply {
                    timeInMillis = nextTaskDueDate
                    set(Calendar.HOUR_OF_DAY, calReminder.get(Calendar.HOUR_OF_DAY))
                    set(Calendar.MINUTE, calReminder.get(Calendar.MINUTE))
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }.timeInMillis
            } else {
                0L
            }

            val newTask = task.copy(
                taskId = newTaskId,
                taskStatus = false,
                completedDate = 0L,
                dueDate = nextTaskDueDate,
                timeReminder = nextTaskDueTime
            )

            updatedTaskList.add(newTask)

            // The new reminder time is passed as both the end date and the reminder time.
            if (!newTask.taskStatus) scheduleTaskReminders(
                context = context,
                activity = activity,
                endDate = nextTaskDueTime,
                reminderTime = nextTaskDueTime,
                task = newTask,
                category = category
            )
        } else if (existingTask) {
            Log.e(
                "AllTaskListShowActivity",
                "Future task with the same due date and name already exists: $nextTaskDueDate - ${task.taskName}"
            )
        }

        // A copy dated before startOfToday() is added undone but keeps the original timeReminder,
        // and no reminders are scheduled for it.
        if (nextTaskDueDate < startOfToday() && !existingTask) {
            val nextTaskCompleted = task.copy(
                taskId = System.currentTimeMillis().toString(),
                dueDate = nextTaskDueDate, taskStatus = false, completedDate = 0L
            )
            updatedTaskList.add(nextTaskCompleted)

        }

        // A copy dated exactly startOfToday() is handled the same way: it is added without
        // reminders.
        if (nextTaskDueDate == startOfToday() && !existingTask) {
            val nextTaskCompleted = task.copy(
                taskId = System.currentTimeMillis().toString(),
                dueDate = nextTaskDueDate, taskStatus = false, completedDate = 0L
            )

            updatedTaskList.add(nextTaskCompleted)
        }
    }

    // Update and save
    val updatedCategory = category.copy(catTaskList = updatedTaskList)

    // The whole category, with its replaced task list, is written back through the view model.
    viewModel.insertCategory(updatedCategory)

    // launch returns at once, so the list sync runs later in the lifecycle owner's scope and stops
    // if that scope is cancelled.
    lifecycleOwner.lifecycleScope.launch {
        ListSyncCoroutine(
            updatedTaskList, taskAdapter
        ).execute()
    }


}
