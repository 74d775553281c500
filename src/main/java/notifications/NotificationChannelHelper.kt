package notifications

import android.app.NotificationChannel
import android.app.NotificationManager

/**
 * The two notification channels (API 26+): alarm_notification_channel for due-time alarms and
 * reminder_alarm_notification_channel for early reminders. The receivers create each one when it
 * is missing.
 */
object NotificationChannelHelper {

    const val ALARM_CHANNEL_ID = "alarm_notification_channel"
    const val REMINDER_CHANNEL_ID = "reminder_alarm_notification_channel"

    /** The due-time alarm channel, high importance so the alarm pops up. */
    fun createChannel(): NotificationChannel =
        NotificationChannel(ALARM_CHANNEL_ID, "Task alarms", NotificationManager.IMPORTANCE_HIGH).apply {
            description = "Alarms at a task's due time"
            enableVibration(true)
        }

    /** The reminder channel as registered, or null before it is created. */
    fun getReminderChannel(notificationManager: NotificationManager): NotificationChannel? =
        notificationManager.getNotificationChannel(REMINDER_CHANNEL_ID)

    /** The early-reminder channel, high importance like the alarm channel. */
    fun createReminderChannel(): NotificationChannel =
        NotificationChannel(REMINDER_CHANNEL_ID, "Task reminders", NotificationManager.IMPORTANCE_HIGH).apply {
            description = "Reminders ahead of a task's due time"
            enableVibration(true)
        }
}
