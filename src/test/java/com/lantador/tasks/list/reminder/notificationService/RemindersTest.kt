/*
 * Robolectric tests that drive task reminders from storage to the notification shade and back to
 * the app. Each test stores a task through the view model and sets its alarm with AppUtils or
 * ReminderScheduler. The shadow AlarmManager then fires it, and the test inflates and clicks the
 * resulting notification's custom view. The order matters: saveTask comes before any alarm, fire
 * moves the clock before sending, and openEditor reads the activity that the preceding click
 * started. The database is reset after each test, and the in-memory notification id sets are
 * cleared before each one.
 */
package com.lantador.tasks.list.reminder.notificationService

import android.app.AlarmManager
import com.lantador.tasks.list.reminder.resetDatabase
import com.lantador.tasks.list.reminder.waitUntil
import com.lantador.tasks.list.reminder.await
import android.app.NotificationManager
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.RemoteViews
import android.widget.TextView
import app.tasks.sorting.scheduleTaskReminders
import app.tasks.sorting.startOfDay
import app.util.AppUtils
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.ReminderApplication
import com.lantador.tasks.list.reminder.RoomDataBase.AppDatabase
import com.lantador.tasks.list.reminder.RoomDataBase.Category
import com.lantador.tasks.list.reminder.RoomDataBase.MainViewModel
import com.lantador.tasks.list.reminder.RoomDataBase.Repository
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
import com.lantador.tasks.list.reminder.activity.TemplateProgressShowActivity
import com.lantador.tasks.list.reminder.activity.WidgetActivity
import kotlinx.coroutines.runBlocking
import notifications.ActiveNotificationRegistry
import notifications.ActiveNotifications
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class RemindersTest {

    private val app = RuntimeEnvironment.getApplication() as ReminderApplication
    /**
     * Built on the application's own database, so it sees the same rows that the receivers and
     * screens read.
     */
    private val viewModel = MainViewModel(Repository(AppDatabase.getDatabase(app).categoryDao(), app))
    /**
     * A getter, so each access wraps the AlarmManager the application returns at that moment.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before
    fun setUp() {
        // Aligns SystemClock with the wall clock used below to compute due times; fire later moves
        // it forward to each alarm's time.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        // the in-memory sets of shown notifications live as long as the process
        ActiveNotifications.ids.clear()
        ActiveNotificationRegistry.activeIds.clear()
    }

    @After
    fun closeDatabase() {
        // Wipes stored tasks so the next test starts from the seeded categories only.
        resetDatabase(app)
    }

    /**
     * Runs the main looper's queued work, so that broadcasts and click handlers finish before
     * anything is asserted.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()



    /** A task of the first seeded category, stored in the database as the add-task screen stores it. */
    private fun saveTask(name: String, due: Long, repeat: Int = 0, days: List<Int> = emptyList(), before: Long = 0,
                         template: Boolean = false): Pair<Task, Category> {
        // Waits for allCategories to emit at least 9 categories, meaning seeding has finished, and
        // then takes the first one.
        val category = viewModel.allCategories.await { it.size >= 9 }.first()
        // dueDate is the start of the due day while timeReminder keeps the exact time; for
        // example, a due time of 15:30 stores a dueDate of 00:00 on that day.
        val task = Task(categoryId = category.catId, taskImg = 0, taskName = name, dueDate = startOfDay(due),
            completedDate = 0, timeReminder = due, timeReminderBefore = before, repeatTask = repeat, reminderNote = "",
            repeatOn = days, taskStatus = false, subTaskList = emptyList(), isTemplateTask = template,
            isStartTask = false, attachmentList = emptyList(), reminderSelectedPosition = 0)
        // Tasks are stored inside their category, so the task is appended to the list and the
        // whole category is saved.
        val saved = category.copy(catTaskList = category.catTaskList + task)
        runBlocking { viewModel.updateCategory(saved) }
        // Both values are returned because setAlarm and schedule take the task and its saved
        // category.
        return task to saved
    }

    /** The alarm set to start this receiver for this task, if any. */
    private fun alarmOf(receiver: Class<*>, task: Task): ShadowAlarmManager.ScheduledAlarm? =
        alarms.scheduledAlarms.singleOrNull {
            val intent = shadowOf(it.operation).savedIntent
            intent.component!!.className == receiver.name && intent.getStringExtra("title") == task.taskName
        }

    /** What AlarmManager does at the alarm's time: the clock gets there and the PendingIntent is sent. */
    private fun fire(alarm: ShadowAlarmManager.ScheduledAlarm) {
        // The clock moves first, so a repeating receiver computes its next time from the alarm's
        // time rather than from the start of the test.
        SystemClock.setCurrentTimeMillis(alarm.triggerAtTime)
        alarms.fireAlarm(alarm)
        idle()
    }

    /** The notification's custom view as the shade inflates it. */
    private fun RemoteViews.show(): View = apply(app, FrameLayout(app))

    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    private fun View.click(id: Int) = findViewById<View>(id)!!.performClick()

    /**
     * Uses the same "hh:mm a" pattern in the default locale as the checked notification text; for
     * example, 3:05 pm becomes "03:05 PM".
     */
    private fun hhmm(millis: Long) = SimpleDateFormat("hh:mm a", Locale.getDefault()).format(millis)

    /** Opens the screen a notification tap started, as Android does, and waits for the task to show. */
    private fun openEditor(name: String): AddNewTaskActivity {
        // nextStartedActivity consumes the intent, so a second call returns the next start
        // instead.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(AddNewTaskActivity::class.java.name, opened.component!!.className)
        val editor = Robolectric.buildActivity(AddNewTaskActivity::class.java, opened).setup().get()
        // The task loads asynchronously, so this waits until its name reaches the search field.
        waitUntil("task shown") { editor.binding.searchField.text.toString() == name }
        return editor
    }

    @Test
    fun dueAlarmShowsNotificationWhoseViewButtonOpensTheTaskAndDailyRepeatComesBack() {
        val due = System.currentTimeMillis() + HOUR
        // repeat = 2 is the daily repeat, checked below as due + DAY.
        val (task, category) = saveTask("Water plants", due, repeat = 2)
        AppUtils.setAlarm(app, due, task, category, task.repeatTask, task.repeatOn)

        val alarm = alarmOf(NotificationReceiver::class.java, task)!!
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        assertEquals(due, alarm.triggerAtTime)
        assertTrue(alarm.allowWhileIdle)
        fire(alarm)

        // The due alarm's notification id is the hash of the task id, and 1000 is the id of its
        // group summary.
        val id = task.taskId.hashCode()
        val notification = notifications.getNotification(id)
        assertEquals("alarm_notification_channel", notification.channelId)
        assertEquals("group_alarm_notification", notification.group)
        assertNotNull("group summary", notifications.getNotification(1000))
        val shown = notification.contentView.show()
        assertEquals(R.layout.remotelayout_collapsed, notification.contentView.layoutId)
        assertEquals("Water plants", shown.text(R.id.taskTitleNoti))
        assertEquals(hhmm(due), shown.text(R.id.taskTimeNoti))
        // daily: the same time the next day
        assertEquals(due + DAY, alarmOf(NotificationReceiver::class.java, task)!!.triggerAtTime)

        shown.click(R.id.btn_view)
        openEditor("Water plants")
        // Tapping View cancels the notification, and because it was the only one, the summary goes
        // with it.
        assertNull(notifications.getNotification(id))
        assertNull("summary goes with the last one", notifications.getNotification(1000))
    }

    @Test
    fun earlyReminderShowsNotificationWhoseTapOpensTheTaskAndWeeklyRepeatComesBack() {
        val before = System.currentTimeMillis() + HOUR
        // The task is due two hours ahead with its early reminder one hour ahead; repeat = 3 comes
        // back a week later.
        val (task, category) = saveTask("Call mum", before + HOUR, repeat = 3, before = before)
        reminder.ReminderScheduler.schedule(app, before, task, category, task.repeatTask, task.repeatOn)

        val alarm = alarmOf(ReminderNotificationReceiver::class.java, task)!!
        assertEquals(before, alarm.triggerAtTime)
        fire(alarm)

        // The early reminder uses hash + 1, so it never replaces the due notification for the same
        // task, and its summary is 2000.
        val id = task.taskId.hashCode() + 1
        val notification = notifications.getNotification(id)
        assertEquals("reminder_alarm_notification_channel", notification.channelId)
        assertEquals("group_reminder_alarm_notification", notification.group)
        assertNotNull("group summary", notifications.getNotification(2000))
        val shown = notification.contentView.show()
        assertEquals("Call mum", shown.text(R.id.title))
        assertEquals(hhmm(before), shown.text(R.id.time))
        assertEquals(before + 7 * DAY, alarmOf(ReminderNotificationReceiver::class.java, task)!!.triggerAtTime)

        shown.click(R.id.mainLayout)
        openEditor("Call mum")
        assertNull(notifications.getNotification(id))
        assertNull(notifications.getNotification(2000))
    }

    @Test
    fun weekdayRepeatsGoToTheNextChosenDayAndOneTimeAlarmsEnd() {
        // a template's weekly task (repeatTask 2 with its days); the receivers count days on the device's
        // calendar: it repeats today and two days on (0 = Sunday)
        val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1
        val at = System.currentTimeMillis() + MINUTE
        // Both the due alarm and the early reminder fall at the same minute, one minute ahead.
        val (task, category) = saveTask("Gym", at, repeat = 2, days = listOf(today, (today + 2) % 7), before = at, template = true)
        AppUtils.setAlarm(app, at, task, category, task.repeatTask, task.repeatOn)
        reminder.ReminderScheduler.schedule(app, at, task, category, task.repeatTask, task.repeatOn)

        // Read before firing; the next alarm is compared to this value plus two days.
        val firedAt = Calendar.getInstance().timeInMillis
        fire(alarmOf(NotificationReceiver::class.java, task)!!)
        fire(alarmOf(ReminderNotificationReceiver::class.java, task)!!)
        assertNotNull(notifications.getNotification(task.taskId.hashCode()))
        assertNotNull(notifications.getNotification(task.taskId.hashCode() + 1))
        // today's day has just fired: two days on comes next, at the same minute; not a daily step, not a week on
        for (receiver in listOf(NotificationReceiver::class.java, ReminderNotificationReceiver::class.java)) {
            val offset = alarmOf(receiver, task)!!.triggerAtTime - (firedAt + 2 * DAY)
            // The window runs from 60 000 ms early to 6 000 ms late, so a one-day step or a
            // one-week step would fail it.
            assertTrue("${receiver.simpleName} off by $offset ms", offset in -MINUTE..MINUTE / 10)
        }
        // a template's View opens its progress screen, which clears that alarm's notification only
        notifications.getNotification(task.taskId.hashCode()).contentView.show().click(R.id.btn_view)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(TemplateProgressShowActivity::class.java.name, opened.component!!.className)
        Robolectric.buildActivity(TemplateProgressShowActivity::class.java, opened).setup()
        assertNull(notifications.getNotification(task.taskId.hashCode()))
        // The due group's summary goes while the reminder group's summary stays, so the two groups
        // are cleared separately.
        assertNull(notifications.getNotification(1000))
        assertNotNull("the early reminder stays", notifications.getNotification(task.taskId.hashCode() + 1))
        assertNotNull(notifications.getNotification(2000))

        // a one-time alarm shows its notification and sets nothing more
        val (once, onceCategory) = saveTask("Dentist", at + HOUR)
        AppUtils.setAlarm(app, at + HOUR, once, onceCategory, once.repeatTask, once.repeatOn)
        fire(alarmOf(NotificationReceiver::class.java, once)!!)
        assertNotNull(notifications.getNotification(once.taskId.hashCode()))
        assertNull(alarmOf(NotificationReceiver::class.java, once))
    }

    @Test
    fun dismissClearsOnlyItsNotificationAndTheSummaryGoesWithTheLast() {
        val due = System.currentTimeMillis() + HOUR
        val (first, c1) = saveTask("Pay rent", due)
        val (second, c2) = saveTask("Buy milk", due + 1000)
        AppUtils.setAlarm(app, due, first, c1, 0, null)
        AppUtils.setAlarm(app, due + 1000, second, c2, 0, null)
        // The loop ends only because one-time alarms set no follow-up alarm when they fire.
        while (alarms.scheduledAlarms.isNotEmpty()) fire(alarms.scheduledAlarms.first())
        // Three means two task notifications plus one summary.
        assertEquals(3, notifications.size())

        notifications.getNotification(first.taskId.hashCode()).contentView.show().click(R.id.btn_dismiss)
        idle()
        assertNull(notifications.getNotification(first.taskId.hashCode()))
        assertNotNull(notifications.getNotification(second.taskId.hashCode()))
        assertNotNull("summary stays while one is left", notifications.getNotification(1000))
        assertTrue("a dismiss sets no alarm", alarms.scheduledAlarms.isEmpty())

        notifications.getNotification(second.taskId.hashCode()).contentView.show().click(R.id.btn_dismiss)
        idle()
        // Zero means the summary went with the last dismissed notification.
        assertEquals(0, notifications.size())
    }

    @Test
    fun schedulingNeedsExactAlarmPermissionAndCancelRemovesOnlyThatTasksAlarms() {
        val now = System.currentTimeMillis()
        val (task, category) = saveTask("Report", now + 2 * HOUR, before = now + HOUR)
        val (other, otherCategory) = saveTask("Other", now + 3 * HOUR)
        // The activity that receives the toast and the request to open the permission's settings
        // page.
        val screen = Robolectric.buildActivity(WidgetActivity::class.java).setup().get()

        // without the permission: nothing is set, a toast asks for it and its settings page opens
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        scheduleTaskReminders(app, screen, task.timeReminder, task.timeReminderBefore, task, category)
        assertTrue(alarms.scheduledAlarms.isEmpty())
        assertEquals(app.getString(R.string.please_allow), ShadowToast.getTextOfLatestToast())
        val request = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, request.intent.action)
        // The permission page is started for a result with request code 102.
        assertEquals(102, request.requestCode)

        // with it: the due alarm and the early reminder; a past reminder is skipped
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        scheduleTaskReminders(app, screen, task.timeReminder, task.timeReminderBefore, task, category)
        // The reminder passed here is an hour in the past, so only Other's due alarm is expected.
        scheduleTaskReminders(app, screen, other.timeReminder, now - HOUR, other, otherCategory)
        // Sorted times: Report's early reminder at +1h, Report's due alarm at +2h, and Other's due
        // alarm at +3h.
        assertEquals(listOf(now + HOUR, now + 2 * HOUR, now + 3 * HOUR), alarms.scheduledAlarms.map { it.triggerAtTime }.sorted())

        AppUtils.cancelAlarm(app, task)
        reminder.ReminderScheduler.cancel(app, task)
        // Both cancels are needed, one for each of Report's alarms; Other's alarm is left in
        // place.
        assertEquals(listOf(now + 3 * HOUR), alarms.scheduledAlarms.map { it.triggerAtTime })
    }

    private companion object {
        /**
         * Millisecond constants: 60 000, 3 600 000 and 86 400 000.
         */
        const val MINUTE = 60 * 1000L
        const val HOUR = 60 * MINUTE
        const val DAY = 24 * HOUR
    }
}
