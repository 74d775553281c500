/*
 * Top-level task helpers: truncating times to local midnight, converting between 12-hour and
 * 24-hour clock text, formatting epoch milliseconds, scheduling a task's due alarm and reminder
 * once exact alarms are allowed, and launching a task change in a coroutine that branches on
 * whether the task is a template. The receiver-style extensions at the end only forward to the
 * plain functions. Each has its own JvmName because, on the JVM, an extension on Long or String
 * compiles to the same signature as the plain function of the same name.
 */
@file:JvmName("TaskUtilsKt")

package app.tasks.sorting

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.util.AppUtils
import reminder.ReminderScheduler
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.Category
import com.lantador.tasks.list.reminder.RoomDataBase.MainViewModel
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.adapter.TaskListAdapter
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** ---------- DATE HELPERS ---------- **/
fun startOfToday(): Long {
    // Truncates the current time to local midnight in the default time zone, e.g. 15:42:10.500
    // becomes 00:00:00.000 of the same date.
    val c = Calendar.getInstance()
    c.set(Calendar.HOUR_OF_DAY, 0)
    c.set(Calendar.MINUTE, 0)
    c.set(Calendar.SECOND, 0)
    c.set(Calendar.MILLISECOND, 0)
    return c.timeInMillis
}

/**
 * Does the same truncation as startOfToday, but for the given instant instead of now.
 */
fun startOfDay(timeInMillis: Long): Long {
    val c = Calendar.getInstance()
    c.timeInMillis = timeInMillis
    c.set(Calendar.HOUR_OF_DAY, 0)
    c.set(Calendar.MINUTE, 0)
    c.set(Calendar.SECOND, 0)
    c.set(Calendar.MILLISECOND, 0)
    return c.timeInMillis
}


fun scheduleTaskReminders(
    context: Context,
    activity: Activity,
    endDate: Long,
    reminderTime: Long,
    task: Task,
    category: Category
) {
    // Without exact-alarm permission nothing is scheduled. The user is told and sent to the
    // permission request, and nothing here retries, so the caller must call again once permission
    // is granted.
    if (!AppUtils.canScheduleExactAlarms2(context)) {
        Toast.makeText(
            context, context.getText(R.string.please_allow), Toast.LENGTH_LONG
        ).show()
        AppUtils.requestExactAlarmPermission(activity)
        return
    }

    val now = System.currentTimeMillis()

    // A due time already past is skipped rather than fired at once; endDate equal to now still
    // schedules.
    if (endDate >= now) {
        AppUtils.setAlarm(context, endDate, task, category, task.repeatTask, task.repeatOn)
    }

    // A reminderTime of 0 means no reminder. The two checks are independent, so either alarm can
    // be set without the other.
    if (reminderTime != 0L && reminderTime >= now) {
        ReminderScheduler.schedule(
            context, reminderTime, task, category, task.repeatTask, task.repeatOn
        )
    }
}


/**
 * Parses text such as "02:30 PM" and returns "14:30". Unparsable text yields null. Both patterns
 * use the default locale, so the AM/PM marker must match that locale's text.
 */
fun to24HourFormat(time: String): String? {
    val inputFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
    val outputFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    return try {
        // Parse the input time with the inputFormat
        val date = inputFormat.parse(time)
        // Format it into 24-hour format
        date?.let { outputFormat.format(it) }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}



/**
 * Only the hour and minute are set; the pattern shows only those, e.g. 14 and 5 give "02:05 PM" in
 * an English locale.
 */
fun formatTime(hour: Int, minute: Int): String {
    val cal = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute) }
    return SimpleDateFormat("hh:mm a", Locale.getDefault()).format(cal.time)
}

fun formatDateTime(millis: Long): String {
    val date = Date(millis)
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    return sdf.format(date)
}


/**
 * Runs in the owner's lifecycleScope, so the work is cancelled when that lifecycle ends. Template
 * tasks go to handleStatusChange and all others to handleTaskUpdate, with the same arguments in
 * the same order.
 */
fun launchTaskUpdate(
    value: Boolean,
    task: Task,
    position: Int,
    myViewModel: MainViewModel,
    context: Context,
    activity: Activity,
    lifecycleOwner: LifecycleOwner,
    taskListAdapter: TaskListAdapter
) {
    lifecycleOwner.lifecycleScope.launch {
        if (task.isTemplateTask) {
            handleStatusChange(
                position,
                myViewModel,
                task,
                value,
                context,
                activity,
                lifecycleOwner,
                taskListAdapter
            )
        } else {
            handleTaskUpdate(
                position,
                myViewModel,
                task,
                value,
                context,
                activity,
                lifecycleOwner,
                taskListAdapter
            )
        }
    }
}



/**
 * A time of 0 means no date, so a label is picked by defaultLabel instead: R.string.no_dates and
 * any unmatched id both give R.string.no_time. Any other time is formatted with the given pattern
 * in the default locale.
 */
fun formatDateOrLabel(time: Long, context: Context, format: String, defaultLabel: Int): String {
    return if (time == 0L) {
        when (defaultLabel) {
            R.string.no_dates -> context.getString(R.string.no_time)
            R.string.add_date -> {
                context.getString(2131820857)
            }
            R.string.add_reminder -> context.getString(2131820854)
            else -> context.getString(R.string.no_time)
        }
    } else {
        val date = Date(time)
        SimpleDateFormat(format, Locale.getDefault()).format(date)
    }
}

/**
 * formatDateOrLabel with the time as receiver, e.g. task.dueDate.formatDateOrLabel(context,
 * "dd-MM-yyyy", R.string.no_due_date).
 */
@JvmName("formatDateOrLabelOf")
fun Long.formatDateOrLabel(context: Context, dateFormat: String, labelResId: Int): String =
    formatDateOrLabel(this, context, dateFormat, labelResId)

/** formatDateTime with the time as receiver. */
@JvmName("formatDateTimeOf")
fun Long.formatDateTime(): String = formatDateTime(this)

/** to24HourFormat with the time text as receiver. */
@JvmName("to24HourFormatOf")
fun String.to24HourFormat(): String? = to24HourFormat(this)
