/*
 * Runs when a reminder alarm broadcast arrives: it first handles an optional dismiss request, then
 * decodes the task and category from JSON extras, posts a reminder notification plus a group
 * summary, and schedules the next alarm. The ids of posted reminders are kept in
 * ActiveNotificationRegistry.activeIds, so the summary with id 2000 is cancelled once the last
 * reminder in the group is dismissed. Rescheduling takes one of two paths. When repeatTask is 0,
 * the next time comes from a list of weekdays. Otherwise the timeInMillis extra is advanced by a
 * fixed interval. Either way the new time goes to ReminderScheduler.scheduleReminder, so a
 * delivery with a valid task and category normally arms the next one.
 */
package com.lantador.tasks.list.reminder.notificationService

import reminder.ReminderScheduler
import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.Category
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
import com.lantador.tasks.list.reminder.activity.TemplateProgressShowActivity
import common.ReminderDefaults
import notifications.ActiveNotificationRegistry
import notifications.NotificationChannelHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ReminderNotificationReceiver : BroadcastReceiver() {
    /**
     * The dismiss branch does not return. An intent that carries both dismiss_notification and
     * task data cancels the old notification and then still posts and reschedules.
     */
    @SuppressLint("SimpleDateFormat")
    override fun onReceive(context: Context, intent: Intent) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Cancel the notification if the dismiss extra is true
        if (intent.getBooleanExtra("dismiss_notification", false)) {
            // -1 marks a missing id, and in that case nothing is cancelled or unregistered.
            val notificationId = intent.getIntExtra("notificationId", -1)
            if (notificationId != -1) {
                notificationManager.cancel(notificationId)
                // Remove the ID from the active notifications set
                ActiveNotificationRegistry.activeIds.remove(notificationId)

                // If no active notifications remain, cancel the group summary
                if (ActiveNotificationRegistry.activeIds.isEmpty()) {
                    // This must stay equal to the summary id posted with notify(2000, ...) below,
                    // or the summary would outlive its last child.
                    val groupId = 2000
                    val groupManager =
                        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    groupManager.cancel(groupId)
                }
            }
        }

        // Missing or empty task_data or category_data leaves task or category null, which skips
        // straight to the error log at the end: nothing is shown and nothing is rescheduled.
        val taskJson = intent.getStringExtra("task_data")
        val categoryJson = intent.getStringExtra("category_data") // Retrieve category data
        val repeatTask = intent.getIntExtra("repeatTask", 0)
        val repeatOnDay = intent.getStringExtra("repeatOn")
        val task = taskJson?.takeIf { it.isNotEmpty() }?.let {
            Gson().fromJson(it, Task::class.java)
        }
        val category = categoryJson?.takeIf { it.isNotEmpty() }?.let {
            Gson().fromJson(it, Category::class.java)
        }
        // repeatOn is a JSON int array such as "[1,3]". A parse failure is caught and treated like
        // an absent value, so the default days are used instead of crashing the receiver.
        val repeatOn = try {
            if (!repeatOnDay.isNullOrEmpty()) {
                Gson().fromJson<List<Int>>(repeatOnDay, object : TypeToken<List<Int>>() {}.type)
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
        val repeatOnDaysNotEmpty: List<Int> =repeatOn ?:  ReminderDefaults.defaultRepeatDays

        if (task!= null && category!= null) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // The builders below post to the literal channel id
            // "reminder_alarm_notification_channel". On API 26+ a channel must exist before
            // notify, so this creates it only when the helper reports none.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && NotificationChannelHelper.getReminderChannel(notificationManager) == null) {
                com.google.android.gms.ads.internal.util.a_2.o()
                notificationManager.createNotificationChannel(NotificationChannelHelper.createReminderChannel())
            }

            // Create the custom layout
            val customLayout = RemoteViews(context.packageName, R.layout.custom_notification_layout)
            customLayout.setTextViewText(R.id.title, task .taskName)

            val sdf = SimpleDateFormat("hh:mm a", Locale.getDefault())
            // Uses a 12-hour clock with a marker, so a reminder at 14:05 shows as "02:05 PM".
            customLayout.setTextViewText(R.id.time, sdf.format(task.timeReminderBefore))

            val intentToOpen  : Intent
            // Convert Task object to JSON string
            val taskJson = Gson().toJson(task)
            // Derived from the task id, so every delivery for the same task reuses one id. The new
            // notification replaces the previous one, and the PendingIntent request code stays
            // stable, letting FLAG_UPDATE_CURRENT refresh its extras.
            val uniqueNotificationId = task.taskId.hashCode() + 1

            // Template tasks open TemplateProgressShowActivity with the JSON under
            // "template_task_data". Other tasks open AddNewTaskActivity under "task_data". Both
            // carry the same dismiss_notification and notificationId keys that the dismiss branch
            // of this receiver reads.
            if (!task.isTemplateTask){
                intentToOpen = Intent(context, AddNewTaskActivity::class.java).apply {
                    putExtra("cat_name", category.catName)
                    putExtra("cat_id", category.catId)
                    putExtra("task_data", taskJson)
                    putExtra("isFromNotification", true)
                    putExtra("dismiss_notification", true)
                    putExtra("notificationId", uniqueNotificationId)
                }

            }else{
                intentToOpen = Intent(context, TemplateProgressShowActivity::class.java).apply {
                    putExtra("cat_name", category.catName)
                    putExtra("cat_id", category.catId)
                    putExtra("template_task_data", taskJson)
                    putExtra("isFromNotification", true)
                    putExtra("dismiss_notification", true)
                    putExtra("notificationId", uniqueNotificationId)
                }
            }



            // API 31+ rejects PendingIntents without a mutability flag, so FLAG_IMMUTABLE is
            // combined with FLAG_UPDATE_CURRENT.
            val pendingIntent = PendingIntent.getActivity(
                context,
                uniqueNotificationId,
                intentToOpen,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            customLayout.setOnClickPendingIntent(R.id.mainLayout, pendingIntent)

            val builder = NotificationCompat.Builder(
                context,
                "reminder_alarm_notification_channel"
            ).apply {
                priority = NotificationCompat.PRIORITY_HIGH
                setContentTitle(context.getString(R.string.reminders))
                setSmallIcon(R.drawable.app_icon)
                setContentIntent(pendingIntent)
                setAutoCancel(true)
                setCustomContentView(customLayout)
                // The group key must match the summary's group key below, or the two notifications
                // would not be bundled.
                setGroup("group_reminder_alarm_notification")
                setStyle(NotificationCompat.DecoratedCustomViewStyle())
            }
            val notification = builder.build()

            // Same value as uniqueNotificationId, which the dismiss branch uses to cancel this
            // notification.
            notificationManager.notify(task.taskId.hashCode() + 1, notification)
            // Add to active notifications
            if (!ActiveNotificationRegistry.activeIds.contains(uniqueNotificationId)) {
                ActiveNotificationRegistry.activeIds.add(uniqueNotificationId)
            }
            val groupNotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (NotificationChannelHelper.getReminderChannel(groupNotificationManager) == null) {
                    com.google.android.gms.ads.internal.util.a_2.o()
                    groupNotificationManager.createNotificationChannel(NotificationChannelHelper.createReminderChannel())
                }
            }
            // The summary is re-posted with the fixed id 2000 on every delivery. setOnlyAlertOnce
            // keeps these repeats from alerting again, and PRIORITY_LOW keeps it quieter than the
            // reminders themselves.
            val summaryNotification = NotificationCompat.Builder(
                context,
                "reminder_alarm_notification_channel"
            )
                .setSmallIcon(R.drawable.app_icon)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setCategory(NotificationCompat.CATEGORY_EVENT)
                .setGroup("group_reminder_alarm_notification")
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setGroupSummary(true) // Указываем, что это сводное уведомление
                .build()
            groupNotificationManager.notify(2000, summaryNotification)

            // Code 0 means weekday-based repeating, and an empty weekday list ends here without
            // scheduling anything.
            if (repeatTask == 0) {
                if (repeatOnDaysNotEmpty.isEmpty()) return

                val calendar = Calendar.getInstance()
                val currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
                // Day indexes start at 0 for Sunday
                val repeatDays = repeatOnDaysNotEmpty.map { day ->
                    when (day) {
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

                Log.d("CHECK_ALARM_ReminderAlarmHelper", "calculateNextAlarmTimeForRepeatDays called. Today: $currentDayOfWeek, Repeat Days: $repeatOnDaysNotEmpty"
                )

                // Calculate the closest alarm time
                val closestTime = repeatDays.minOf { day ->
                    var diff = day - currentDayOfWeek // Get the difference in days
                    // Today's reminder has just fired, so today counts as next week's
                    if (diff <= 0) {
                        diff += 7
                    }
                    // Inside the lambda this name is a Long timestamp that shadows the outer
                    // Calendar, whose timeInMillis still reads the moment the receiver ran.
                    val calendar =
                        diff * 24 * 60 * 60 * 1000L + calendar.timeInMillis // Add days in milliseconds
                    Log.d(
                        "CHECK_ALARM_ReminderAlarmHelper",
                        "Repeat Day: $day, Alarm Time For Day: $calendar"
                    )
                    calendar
                }

                Log.d("CHECK_ALARM_ReminderAlarmHelper", "Closest Alarm Time: $closestTime")
                // Moves the calendar to the chosen day, which keeps the current hour and minute.
                calendar.timeInMillis = closestTime

                // Set the time for the found day
                calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY))
                calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE))
                // Zeroing seconds and milliseconds makes the alarm land exactly on the minute.
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)

                Log.d("CHECK_ALARM_ReminderAlarmHelper", "Calendar set to closest repeat alarm time: ${calendar.timeInMillis}")

                // If the alarm time is in the past, move to the next week
                if (calendar.timeInMillis <= System.currentTimeMillis()) {
                    calendar.add(Calendar.WEEK_OF_YEAR, 1)
                    Log.d("CHECK_ALARM", "Alarm time was in the past, adding one week. New time: ${calendar.timeInMillis}"
                    )
                }
                val modifiedTime = calendar.timeInMillis
                val newTime = Calendar.getInstance().run {
                    timeInMillis = modifiedTime
                    timeInMillis
                }
                    Log.d("CHECK_ALARM_ReminderAlarmHelper", "Repeat Task: $repeatTask")
                    Log.d("CHECK_ALARM_ReminderAlarmHelper", "Hour String: ${context.getString(R.string.hour)}")

                    // Adjust the time based on the repeat task
                    val adjustedTime = when (repeatTask) {
                        1 -> newTime +1L * 60 * 60 * 1000
                        2 -> newTime + 1L * 24 * 60 * 60 * 1000
                        3 -> newTime + 1L * 7 * 24 * 60 * 60 * 1000
                        4 -> newTime + 1L * 30 * 24 * 60 * 60 * 1000
                        5 -> newTime + 1L * 365 * 24 * 60 * 60 * 1000
                        else -> newTime
                    }
                Log.d("CHECK_ALARM_ReminderAlarmHelper", "Adjusted Alarm Time: $adjustedTime")

                val outputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val formattedAlarmTime = outputFormat.format(Date(adjustedTime))
                Log.d("ReminderNotificationReceiver", "Rescheduling alarm for repeatOnDay: $formattedAlarmTime")
                // The weekday list is passed along so the next delivery can repeat this same
                // calculation.
                ReminderScheduler.scheduleReminder(context,adjustedTime, task,category,repeatTask,repeatOnDaysNotEmpty)
            } else {
                // A missing extra reads as 0, and that case falls back to one hour from now.
                val previousTime = intent.getLongExtra("timeInMillis", 0L)
                val calculatedTime = if (previousTime == 0L) {
                    System.currentTimeMillis() + 1L * 60 * 60 * 1000
                } else {
                    // The intervals use fixed lengths, with a month as 30 days and a year as 365
                    // days. Example: previous 09:00 Monday with code 3 gives 09:00 the following
                    // Monday. Codes outside 1..5 add nothing.
                    previousTime + when (repeatTask) {
                        1 -> 1L * 60 * 60 * 1000
                        2 -> 1L * 24 * 60 * 60 * 1000
                        3 -> 1L * 7 * 24 * 60 * 60 * 1000 // 1 week
                        4 -> 1L * 30 * 24 * 60 * 60 * 1000 // 1 month
                        5 -> 1L * 365 * 24 * 60 * 60 * 1000 // 1 year
                        else -> 0L
                    }
                }

                val outputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val formattedAlarmTime = outputFormat.format(Date(calculatedTime))
                Log.d("ReminderNotificationReceiver", "Rescheduling alarm for repeatTask (interval): $formattedAlarmTime")
                // Interval mode passes no weekday list.
                ReminderScheduler.scheduleReminder(context, calculatedTime, task, category,repeatTask,null)
            }

        } else {
            // This runs when either extra was missing, empty or null after decoding.
            Log.e("ReminderNotificationReceiver", "Task or Category is null, cannot show notification.")
        }



    }
}
