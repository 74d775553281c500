package reminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.gson.Gson
import com.lantador.tasks.list.reminder.RoomDataBase.Category
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.notificationService.ReminderNotificationReceiver

/**
 * The early-reminder alarm of a task: like AppUtils.setAlarm / cancelAlarm, but it fires
 * ReminderNotificationReceiver, under the request code taskId.hashCode() + 1 (the reminder
 * notification's id), so it never replaces the task's due-time alarm. The callers use several
 * names for the same two calls.
 */
object ReminderScheduler {

    /** Sets the exact wake-up at timeInMillis, replacing an earlier reminder of the same task. */
    fun schedule(
        context: Context,
        timeInMillis: Long,
        task: Task,
        category: Category,
        repeatTask: Int,
        repeatOn: List<Int>?
    ) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, ReminderNotificationReceiver::class.java).apply {
            putExtra("title", task.taskName)
            putExtra("message", timeInMillis)
            putExtra("task_data", Gson().toJson(task))
            putExtra("category_data", Gson().toJson(category))
            // As in AppUtils.setAlarm: day repeats travel as 0 with their day list.
            putExtra("repeatTask", if (repeatOn.isNullOrEmpty()) repeatTask else 0)
            putExtra("timeInMillis", timeInMillis)
            putExtra("repeatOn", Gson().toJson(repeatOn))
        }
        val pendingIntent = pendingIntent(context, task, intent)
        alarmManager.cancel(pendingIntent)
        try {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent)
        } catch (e: SecurityException) {
            // Exact alarms not allowed: the callers check the permission first.
            Log.e("CHECK_ALARM_ReminderAlarmHelper", "Failed to set reminder", e)
        }
    }

    /** Cancels the task's reminder alarm, if any. */
    fun cancel(context: Context, task: Task) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val pendingIntent =
            pendingIntent(context, task, Intent(context, ReminderNotificationReceiver::class.java))
        alarmManager.cancel(pendingIntent)
        pendingIntent.cancel()
    }

    // The extras take no part in matching, so cancel finds the PendingIntent that schedule set.
    private fun pendingIntent(context: Context, task: Task, intent: Intent): PendingIntent =
        PendingIntent.getBroadcast(
            context,
            task.taskId.hashCode() + 1,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    /** schedule, as the add-task screen calls it with its nullable task and category fields. */
    fun scheduleReminder(
        context: Context,
        timeInMillis: Long,
        task: Task?,
        category: Category?,
        repeatTask: Int,
        repeatOn: List<Int>?
    ) = schedule(context, timeInMillis, task!!, category!!, repeatTask, repeatOn)

    fun setBeforeAlarm(
        context: Context, timeInMillis: Long, task: Task, category: Category, repeatTask: Int, repeatOn: List<Int>?
    ) = schedule(context, timeInMillis, task, category, repeatTask, repeatOn)

    fun setBeforeReminder(
        context: Context, timeInMillis: Long, task: Task, category: Category, repeatTask: Int, repeatOn: List<Int>?
    ) = schedule(context, timeInMillis, task, category, repeatTask, repeatOn)

    fun cancelBeforeAlarm(context: Context, task: Task) = cancel(context, task)

    fun cancelBeforeReminder(context: Context, task: Task) = cancel(context, task)

    fun cancelReminder(context: Context, task: Task) = cancel(context, task)

    fun cancelReminders(context: Context, task: Task) = cancel(context, task)
}
