/*
 * Handles alarm broadcasts for task reminders: it posts a custom-layout notification for the task
 * carried in the intent extras, then works out the next alarm time and passes it to
 * AppUtils.setAlarm. It also handles cancel and dismiss requests for the notifications it posts.
 * Posted ids are kept in the shared ActiveNotifications.ids collection. A group summary with id
 * 1000 is posted after each task notification and is cancelled once that collection is empty. A
 * cancel request returns before any task parsing, while a dismiss request cancels first and then
 * carries on down the normal path.
 */
package com.lantador.tasks.list.reminder.notificationService

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.util.AppUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.Category
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
import com.lantador.tasks.list.reminder.activity.TemplateProgressShowActivity
import notifications.ActiveNotifications
import notifications.NotificationChannelHelper
import time.TimeFormatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class NotificationReceiver : BroadcastReceiver() {

    /**
     * This runs on the main thread for each broadcast and reads all of its input from intent
     * extras. A missing notificationId is read as -1 and treated as nothing to cancel.
     */
    override fun onReceive(context: Context, intent: Intent) {

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The dismiss_notification and notificationId pair matches the extras put on the activity
        // intents built below. Unlike the ACTION_CANCEL branch, this block does not return, so the
        // rest of onReceive still runs on the same intent.
        if (intent.getBooleanExtra("dismiss_notification", false)) {
            val notificationId = intent.getIntExtra("notificationId", -1)
            if (notificationId != -1) {
                notificationManager.cancel(notificationId)
                ActiveNotifications.ids.remove(notificationId)
                // The summary posted with id 1000 is cancelled only when no tracked task
                // notification remains, so it does not outlive its children here.
                if (ActiveNotifications.ids.isEmpty()) {

                    val nm =
                        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    nm.cancel(1000)
                }
            }
        }

        when (intent.action) {
            "ACTION_CANCEL" -> {
                // The id is the task-id hash that was put on cancelIntent, which is wired to the
                // dismiss button.
                val notificationId = intent.getIntExtra("notificationId", -1)
                if (notificationId != -1) {
                    notificationManager.cancel(notificationId)
                    ActiveNotifications.ids.remove(notificationId)
                    Log.d("NotificationReceiver", "Notification with ID $notificationId cancelled")

                    if (ActiveNotifications.ids.isEmpty()) {

                        val nm =
                            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        nm.cancel(1000)
                    }
                }
                // Returning here stops a cancel broadcast, which has no task_data, from reaching
                // the parsing below and the null-task log.
                return
            }
        }

        val taskJson = intent.getStringExtra("task_data")
        val categoryJson = intent.getStringExtra("category_data")
        // A repeatTask of 0 means no interval repeat; the values 1 to 5 pick the intervals added
        // further down.
        val repeatTaskType = intent.getIntExtra("repeatTask", 0)
        val repeatOnDayNumber = intent.getStringExtra("repeatOn")

        // Missing or empty JSON gives null without calling Gson, and a null task or category skips
        // both the notification and the rescheduling.
        val task = taskJson?.takeIf { it.isNotEmpty() }?.let { Gson().fromJson(it, Task::class.java) }
        val category = categoryJson?.takeIf { it.isNotEmpty() }?.let { Gson().fromJson(it, Category::class.java) }

        // repeatOn holds a JSON array of weekday numbers, for example "[1,3]" for Monday and
        // Wednesday in the 0-based mapping below. Text that cannot be parsed falls back to an
        // empty list, which later means no weekday rescheduling.
        val repeatDays: List<Int> = repeatOnDayNumber?.takeIf { it.isNotEmpty() }?.let {
            try {
                Gson().fromJson<List<Int>>(it, object : TypeToken<List<Int>>() {}.type)
            } catch (e: Exception) {
                emptyList()
            }
        } ?: emptyList()

        if (task != null && category != null) {

            val notificationManager1 =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Notification channels exist only from API 26. The channel is created only when it is
            // missing, so later broadcasts reuse it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (notificationManager1.getNotificationChannel(
                        "alarm_notification_channel"
                    ) == null
                ) {
                    notificationManager1.createNotificationChannel(
                        NotificationChannelHelper.createChannel()
                    )
                }
            }

            val smallView = RemoteViews(context.packageName, R.layout.remotelayout_collapsed)
            val bigView = RemoteViews(context.packageName, R.layout.remotelayout_expanded)

            // Both layouts get the same title and a 12-hour time such as 07:30 PM, formatted from
            // task.timeReminder.
            smallView.setTextViewText(R.id.taskTitleNoti, task.taskName)
            smallView.setTextViewText(
                R.id.taskTimeNoti,
                SimpleDateFormat("hh:mm a", Locale.getDefault()).format(task.timeReminder)
            )

            bigView.setTextViewText(R.id.taskTitleNoti, task.taskName)
            bigView.setTextViewText(
                R.id.taskTimeNoti,
                SimpleDateFormat("hh:mm a", Locale.getDefault()).format(task.timeReminder)
            )

            // Deriving the id from the task id gives each task one notification slot, so a
            // repeating task replaces its earlier notification instead of stacking a new one. The
            // same value serves as the PendingIntent request code and as the ActiveNotifications
            // entry.
            val notificationId =
                task.taskId.hashCode()

            val cancelIntent = Intent(context, NotificationReceiver::class.java).apply {
                action = "ACTION_CANCEL"
                putExtra("notificationId", notificationId)
            }

            // Using notificationId as the request code keeps each task's PendingIntent distinct.
            // FLAG_UPDATE_CURRENT refreshes the extras of an existing one, and FLAG_IMMUTABLE
            // supplies the mutability flag that Android 12 and later require.
            val cancelPendingIntent: PendingIntent? = PendingIntent.getBroadcast(
                context,
                notificationId,
                cancelIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val jsonTask = Gson().toJson(task)

            // Template tasks open TemplateProgressShowActivity with the JSON under
            // template_task_data, and other tasks open AddNewTaskActivity with it under task_data.
            // Both intents carry the same dismiss_notification and notificationId extras that the
            // top of onReceive handles.
            val activityPendingIntent: PendingIntent?
            if (!task.isTemplateTask) {
                val openTaskIntent = Intent(context, AddNewTaskActivity::class.java).apply {
                    putExtra("cat_name", category.catName)
                    putExtra("cat_id", category.catId)
                    putExtra("task_data", jsonTask)
                    putExtra("isFromNotification", true)

                    putExtra("dismiss_notification", true)
                    putExtra("notificationId", notificationId)
                }

                activityPendingIntent = PendingIntent.getActivity(
                    context,
                    notificationId,
                    openTaskIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                val openTaskIntent =
                    Intent(context, TemplateProgressShowActivity::class.java).apply {
                        putExtra("cat_name", category.catName)
                        putExtra("cat_id", category.catId)
                        putExtra("template_task_data", jsonTask)
                        putExtra("isFromNotification", true)

                        putExtra("dismiss_notification", true)
                        putExtra("notificationId", notificationId)
                    }

                activityPendingIntent = PendingIntent.getActivity(
                    context,
                    notificationId,
                    openTaskIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                Log.d("CHECK_ID", "onCreate: $notificationId ")
            }


            // Only the collapsed layout has the dismiss and view buttons, while tapping the root
            // of either layout opens the task.
            smallView.setOnClickPendingIntent(R.id.btn_dismiss, cancelPendingIntent)
            smallView.setOnClickPendingIntent(R.id.btn_view, activityPendingIntent)

            smallView.setOnClickPendingIntent(R.id.notificationSmallLay, activityPendingIntent)
            bigView.setOnClickPendingIntent(R.id.notificationSmallLay, activityPendingIntent)


            // DecoratedCustomViewStyle keeps the system header and icon around the custom layouts.
            // setAutoCancel removes the notification once its content intent fires.
            val builder =
                NotificationCompat.Builder(context, "alarm_notification_channel").apply {
                    setSmallIcon(R.drawable.ic_quick_task)
                    setContentTitle(context.getString(R.string.notification_alarm))
                    setPriority(NotificationCompat.PRIORITY_HIGH)
                    setContentIntent(activityPendingIntent)
                    setAutoCancel(true)
                    setCustomContentView(smallView)
                    setCustomBigContentView(bigView)
                    setStyle(NotificationCompat.DecoratedCustomViewStyle())
                    setGroup("group_alarm_notification")
                }

            notificationManager1.notify(
                task.taskId.hashCode(),
                builder.build()
            )

            // The check avoids a duplicate entry when a repeating task fires again under the same
            // id.
            if (!ActiveNotifications.ids.contains(notificationId)) {
                ActiveNotifications.ids.add(notificationId)
            }

            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (notificationManager.getNotificationChannel(
                        "alarm_notification_channel"
                    ) == null
                ) {
                    notificationManager.createNotificationChannel(NotificationChannelHelper.createChannel())
                }
            }

            // The summary shares the group key, so the task notifications are bundled under it.
            // The fixed id 1000 lets every run update the same summary and lets the cancel paths
            // remove it.
            val groupBuilder =
                NotificationCompat.Builder(context, "alarm_notification_channel").apply {
                    setSmallIcon(R.drawable.ic_quick_task)
                    setGroup("group_alarm_notification")
                    setPriority(NotificationCompat.PRIORITY_LOW)
                    setCategory(NotificationCompat.CATEGORY_EVENT)
                    setGroupSummary(true)
                    setAutoCancel(true)
                }

            notificationManager.notify(
                1000,
                groupBuilder.build()
            )
            var nextAlarmTimeInMillis: Long
            var isIntervalRepeat = false

            // Interval repeats take precedence, so a nonzero repeatTask ignores repeatOn.
            if (repeatTaskType != 0) {
                isIntervalRepeat = true
                // timeInMillis is read as the time this alarm was set for, and stepping from it
                // keeps the schedule tied to that time rather than to delivery time. If it is
                // missing, the next alarm is one hour from now.
                val currentAlarmTimeFromIntent = intent.getLongExtra("timeInMillis", 0L)

                nextAlarmTimeInMillis = if (currentAlarmTimeFromIntent == 0L) {
                    System.currentTimeMillis() + 60 * 60 * 1000L
                } else {
                    // A month and a year are fixed at 30 and 365 days. For example, the Int
                    // product 365*24*60*60 = 31,536,000 fits in an Int before *1000L widens it to
                    // 31,536,000,000 ms. Any other nonzero type keeps the time unchanged.
                    when (repeatTaskType) {
                        1 -> currentAlarmTimeFromIntent + 60 * 60 * 1000L        // Hourly
                        2 -> currentAlarmTimeFromIntent + 24 * 60 * 60 * 1000L   // Daily
                        3 -> currentAlarmTimeFromIntent + 7 * 24 * 60 * 60 * 1000L // Weekly
                        4 -> currentAlarmTimeFromIntent + 30 * 24 * 60 * 60 * 1000L // Monthly
                        5 -> currentAlarmTimeFromIntent + 365 * 24 * 60 * 60 * 1000L // Yearly
                        else -> currentAlarmTimeFromIntent
                    }
                }
                val nextAlarmTimeDate = Date(nextAlarmTimeInMillis)
                val nextAlarmTimeFormatted =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                        nextAlarmTimeDate
                    )
                Log.d(
                    "NotificationReceiver",
                    "Rescheduling alarm for repeatTask (interval): $nextAlarmTimeFormatted"
                )
            } else {
                // Without repeat days the alarm was a one-time one and is not rescheduled
                if (repeatDays.isEmpty()) {
                    return
                }
                // Weekday scheduling starts from the current moment, so the next alarm keeps the
                // hour and minute at which this broadcast ran.
                val currentDateCal = Calendar.getInstance()
                val currentDayOfWeek = currentDateCal.get(Calendar.DAY_OF_WEEK)

                // repeatOn numbers Sunday as 0 through Saturday as 6, while Calendar numbers
                // Sunday as 1 through Saturday as 7. Any other value becomes -1.
                val adjustedRepeatDays = repeatDays.map {
                    when (it) {
                        0 -> Calendar.SUNDAY
                        1 -> Calendar.MONDAY
                        2 -> Calendar.TUESDAY
                        3 -> Calendar.WEDNESDAY
                        4 -> Calendar.THURSDAY
                        5 -> Calendar.FRIDAY
                        6 -> Calendar.SATURDAY
                        else -> -1
                    }
                }

                Log.d(
                    "CHECK_ALARM_AlarmHelper",
                    "calculateNextAlarmTimeForRepeatDays called. Today: $currentDayOfWeek, Repeat Days: $repeatDays"
                )
                // Starting from Long.MAX_VALUE makes the first computed day win, and each later
                // day replaces it only if it comes earlier.
                var closestAlarmTime = Long.MAX_VALUE
                for (repeatDay in adjustedRepeatDays) {
                    // A gap of zero or less wraps into next week, since today's alarm has just
                    // fired. Example: today Friday (6), repeat Monday (2) gives 2 - 6 = -4, then
                    // +7 = 3 days ahead.
                    var daysUntilRepeat = repeatDay - currentDayOfWeek
                    if (daysUntilRepeat <= 0) {
                        daysUntilRepeat += 7
                    }
                    // For example, 3 days ahead gives now + 3 * 86,400,000 = now + 259,200,000 ms.
                    val alarmTimeForDay = daysUntilRepeat * 86400000L + currentDateCal.timeInMillis
                    val alarmTimeForDayFormatted =
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                            Date(alarmTimeForDay)
                        )
                    Log.d(
                        "CHECK_ALARM_AlarmHelper",
                        "Repeat Day: $repeatDay, Alarm Time For Day: $alarmTimeForDayFormatted"
                    )
                    if (alarmTimeForDay < closestAlarmTime) {
                        closestAlarmTime = alarmTimeForDay
                    }
                }
                Log.d(
                    "CHECK_ALARM_AlarmHelper",
                    "Closest Alarm Time: ${TimeFormatter.formatMillis(closestAlarmTime)}"
                )
                currentDateCal.timeInMillis = closestAlarmTime
                currentDateCal.set(Calendar.HOUR_OF_DAY, currentDateCal.get(Calendar.HOUR_OF_DAY))
                currentDateCal.set(Calendar.MINUTE, currentDateCal.get(Calendar.MINUTE))
                // Clearing seconds and milliseconds puts the alarm on a whole minute.
                currentDateCal.set(Calendar.SECOND, 0)
                currentDateCal.set(Calendar.MILLISECOND, 0)
                Log.d(
                    "CHECK_ALARM_AlarmHelper",
                    "Calendar set to closest repeat alarm time: ${TimeFormatter.formatMillis(currentDateCal.timeInMillis)}"
                )
                // If the rounded time is not later than now, one week is added so the alarm is
                // never set in the past.
                if (currentDateCal.timeInMillis <= System.currentTimeMillis()) {
                    currentDateCal.add(Calendar.WEEK_OF_YEAR, 1)
                    Log.d(
                        "CHECK_ALARM_AlarmHelper",
                        "Alarm time was in the past, adding one week. New time: ${TimeFormatter.formatMillis(currentDateCal.timeInMillis)}"
                    )
                }
                nextAlarmTimeInMillis = currentDateCal.timeInMillis
                Calendar.getInstance().timeInMillis = nextAlarmTimeInMillis
                when (repeatTaskType) {
                    1 -> nextAlarmTimeInMillis += 60 * 60 * 1000L
                    2 -> nextAlarmTimeInMillis += 24 * 60 * 60 * 1000L
                    3 -> nextAlarmTimeInMillis += 7 * 24 * 60 * 60 * 1000L
                    4 -> nextAlarmTimeInMillis += 30 * 24 * 60 * 60 * 1000L
                    5 -> nextAlarmTimeInMillis += 365 * 24 * 60 * 60 * 1000L
                }
                Log.d(
                    "CHECK_ALARM_AlarmHelper",
                    "Adjusted Alarm Time: ${TimeFormatter.formatMillis(nextAlarmTimeInMillis)}"
                )
                Log.d(
                    "NotificationReceiver",
                    "Rescheduling alarm for repeatOnDay: ${TimeFormatter.formatMillis(nextAlarmTimeInMillis)}"
                )
                isIntervalRepeat = false
            }

            // Interval repeats pass their type with no day list, while weekday repeats pass type 0
            // with the day list, so setAlarm receives one repeat mode at a time.
            AppUtils.setAlarm(
                context,
                nextAlarmTimeInMillis,
                task,
                category,
                if (isIntervalRepeat) repeatTaskType else 0,
                if (isIntervalRepeat) null else repeatDays
            )
        } else {
            // Without both a task and a category, nothing is shown and no next alarm is set.
            Log.e("NotificationReceiver", "Task or Category is null, cannot show notification.")
        }
    }
}
