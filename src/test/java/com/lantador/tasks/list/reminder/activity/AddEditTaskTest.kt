/*
 * Drives AddNewTaskActivity under Robolectric as a user would: it opens the screen empty or with a
 * stored task as JSON in the intent, clicks rows, dialogs and popups, then checks the stored
 * categories through MainViewModel, the shown texts and toasts, the started intents and the alarms
 * held by AlarmManager. Before each test the Robolectric clock is set to real time and exact
 * alarms are allowed; afterwards the database singleton is reset and the default locale restored.
 * Every click is followed by a few looper runs so Room writes and posted UI work land before the
 * asserts.
 */
package com.lantador.tasks.list.reminder.activity

import android.Manifest.permission.*
import com.lantador.tasks.list.reminder.resetDatabase
import android.app.*
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import app.binding.addtask.*
import com.google.gson.Gson
import common.AppPreferences
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.ReminderApplication
import com.lantador.tasks.list.reminder.RoomDataBase.*
import com.lantador.tasks.list.reminder.notificationService.NotificationReceiver
import com.lantador.tasks.list.reminder.notificationService.ReminderNotificationReceiver
import kotlinx.coroutines.runBlocking
import notifications.ActiveNotifications
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import org.robolectric.util.ReflectionHelpers
import java.text.SimpleDateFormat
import java.util.*

@RunWith(RobolectricTestRunner::class)
class AddEditTaskTest {
    private val app = RuntimeEnvironment.getApplication() as ReminderApplication
    private val viewModel = MainViewModel(Repository(AppDatabase.getDatabase(app).categoryDao(), app))
    // One minute in milliseconds, used for reminder offsets: 15 * min before 09:00 gives 08:45.
    private val min = 60_000L
    // The due-time alarm fires NotificationReceiver and the early reminder fires
    // ReminderNotificationReceiver; these class names are the keys of the alarms map.
    private val due = NotificationReceiver::class.java.name
    private val early = ReminderNotificationReceiver::class.java.name
    private val locale = Locale.getDefault()

    @Before
    fun clock() {
        // android.icu's Calendar reads Robolectric's clock, which starts at 1970
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        // Every save sets exact alarms; one test turns the grant off to see the save ask for it
        // instead.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    @After
    fun closeDatabase() {
        resetDatabase(app)
        Locale.setDefault(locale) // BaseActivity sets the saved language as the default
    }

    /** Runs the main looper until the stored categories match (the 9 defaults are seeded at start). */
    private fun categories(until: (List<Category>) -> Boolean = { it.size >= 9 }): List<Category> {
        // Without an active observer the LiveData never receives Room's query result and its value
        // stays null.
        viewModel.allCategories.observeForever { }
        // At most 1000 rounds of idle, each three looper runs with 10 ms sleeps, so a wait gives
        // up after roughly 30 seconds.
        repeat(1000) { idle(); viewModel.allCategories.value?.let { if (until(it)) return it } }
        error("no match: ${viewModel.allCategories.value}")
    }
    // The predicate sees all categories' tasks flattened into one list, and the same flattened
    // list is returned.
    private fun tasks(until: (List<Task>) -> Boolean) = categories { until(it.flatMap { c -> c.catTaskList }) }.flatMap { it.catTaskList }
    // The sleeps give Room's background threads time to post their results between looper runs.
    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    // Only the newest dialog is reached this way, so a dialog that opens another is kept in a
    // local first and clicked through that.
    private fun dialog(): View = (ShadowDialog.getLatestDialog() as Dialog).window!!.decorView
    private fun click(v: View) { v.performClick(); idle() }
    private fun clicks(root: View, vararg ids: Int) = ids.forEach { click(root.findViewById<View>(it)!!) }
    private fun text(root: View, id: Int) = text(root.findViewById<View>(id))
    private fun texts(vararg v: TextView) = v.map { it.text.toString() }
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()
    private fun next(a: Activity) = shadowOf(a).nextStartedActivity

    /** Row [pos] of a list, laid out first (popups are not laid out here). */
    private fun row(list: RecyclerView, pos: Int): View {
        list.measure(1000 or (1 shl 30), 3000 or (1 shl 30)) // EXACTLY
        // Row views exist only after a layout pass, so the list is laid out in a fixed 1000 by
        // 3000 area before a holder is looked up.
        list.layout(0, 0, 1000, 3000)
        return list.findViewHolderForAdapterPosition(pos)!!.itemView
    }
    // The popup's content is either the RecyclerView itself or a group whose first child is that
    // list.
    private fun popup() = shadowOf(app).latestPopupWindow.contentView.let { it as? RecyclerView ?: (it as ViewGroup).getChildAt(0) as RecyclerView }
    private fun popupTexts() = popup().let { l -> (0 until l.adapter!!.itemCount).map { text(row(l, it)) } }
    /** The texts inside a view, joined. */
    private fun text(v: View): String = (v as? TextView)?.text?.toString() ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).joinToString("") { text(g.getChildAt(it)) } } ?: ""

    // Today plus the given days at the given local time with seconds and milliseconds zeroed;
    // day(2, 9) is two days from now at 09:00:00.000.
    private fun day(plus: Int, hour: Int = 0, minute: Int = 0) = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_YEAR, plus); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis
    private fun ddMMyyyy(millis: Long) = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date(millis))
    // One entry per receiver class mapped to its trigger time; for two alarms of the same receiver
    // only the last would appear.
    private fun alarms(c: Context) = shadowOf(c.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        .associate { shadowOf(it.operation).savedIntent.component!!.className to it.triggerAtMs }

    // setup takes the screen through create, start and resume before the looper is run.
    private fun open(intent: Intent.() -> Unit = {}) = Robolectric.buildActivity(AddNewTaskActivity::class.java,
        Intent(app, AddNewTaskActivity::class.java).apply(intent)).setup().get().also { idle() }
    // The task goes in as JSON under task_data with its category under cat_id, which is how the
    // list opens a task.
    private fun open(task: Task, extras: Intent.() -> Unit = {}) = open { putExtra("cat_id", task.categoryId).putExtra("task_data", Gson().toJson(task)).apply(extras) }

    /** A stored task due in two days at 09:00, reminded 15 minutes before, weekly, opened as the task list opens it. */
    private fun edit(cat: Category, extras: Intent.() -> Unit = {}): Pair<AddNewTaskActivity, Task> {
        // Due in two days, reminder at 09:00 that day, early reminder at 08:45, repeatTask 3 which
        // shows as Weekly, one sub-task, and reminderSelectedPosition 2, which the reminder popup
        // shows as 15 minutes before.
        val task = Task("t1", cat.catId, 0, "Call Bob", day(2), 0, day(2, 9), day(2, 9) - 15 * min, 3, "about lunch", emptyList(), false,
            listOf(SubTask(subTaskName = "find number")), false, false, emptyList(), 2)
        // The task is stored first so that saving from the screen updates an existing row.
        runBlocking { viewModel.insertCategory(cat.copy(catTaskList = cat.catTaskList + task)) }
        return open(task) { putExtra("cat_name", cat.catName); extras() } to task
    }

    @Test
    fun addTaskWithEveryFieldStoresItAndSetsItsAlarms() {
        val cats = categories()
        // With the media permissions already held, the attachment row opens its chooser at once
        // instead of asking.
        shadowOf(app).grantPermissions(READ_MEDIA_IMAGES, READ_MEDIA_VIDEO, READ_MEDIA_VISUAL_USER_SELECTED)
        // opened from home without a category: the first is shown, the popup picks another
        val a = open()
        val v = a.binding
        assertEquals(cats[0].catName, v.txCategory.text.toString())
        click(v.rlCategory)
        // Row 2 of the category popup selects cats[2].
        click(row(popup(), 2))
        assertEquals(cats[2].catName, v.txCategory.text.toString())
        v.etTaskTitle.setText("Buy milk")
        // due date dialog: tomorrow; its rows: 08:00, reminder 15 minutes before, weekly
        click(v.rlDate)
        val d = dialog()
        // amPmLayout is the tomorrow quick date and dayLayout opens the time dialog, where
        // secondLayout gives 08:00.
        clicks(d, R.id.amPmLayout, R.id.dayLayout)
        clicks(dialog(), R.id.secondLayout, R.id.confirm)
        // nextMonthLayout opens the reminder dialog; after the switch, contentLayout opens the
        // offset popup, whose row 2 is 15 minutes before.
        clicks(d, R.id.nextMonthLayout)
        val r = dialog()
        clicks(r, R.id.toggleSwitch, R.id.contentLayout)
        click(row(popup(), 2))
        clicks(r, R.id.confirm)
        // yearLayout opens the repeat dialog; with the switch on, rowFourLayout yields Weekly,
        // stored as repeatTask 3.
        clicks(d, R.id.yearLayout)
        clicks(dialog(), R.id.toggleSwitch, R.id.rowFourLayout, R.id.confirm)
        clicks(d, R.id.confirm)
        // The reminder row shows 08:00 minus 15 minutes, 07:45; the time row uses a lower-case am
        // and the reminder row an upper-case AM.
        assertEquals(listOf(ddMMyyyy(day(1)), "08:00 am", "07:45 AM", "Weekly"), texts(v.txDate, v.txTime, v.txReminderTime, v.txRepeatValue))
        // a sub-task, a link, a note from the note screen; the save icon offers templates
        click(v.btnAddSubTask)
        row(v.rvSubTasks, 0).findViewById<TextView>(R.id.etSubTaskName).text = "Whole milk"
        click(v.rlAttachment)
        clicks(dialog(), R.id.itemLink)
        dialog().findViewById<TextView>(R.id.etLink).text = "example.com/milk"
        clicks(dialog(), R.id.confirm)
        click(v.rlNote)
        // The note row starts AddNoteActivity; its result intent is handed back to the task screen
        // with receiveResult after back is pressed there.
        val noteIntent = next(a)
        val note = Robolectric.buildActivity(AddNoteActivity::class.java, noteIntent).setup().get()
        // The note screen shows the task title as its hint.
        assertEquals("Buy milk", note.binding.hintText.text.toString())
        note.binding.searchField.setText("2 litres")
        note.onBackPressedDispatcher.onBackPressed()
        shadowOf(a).receiveResult(noteIntent, Activity.RESULT_OK, shadowOf(note).resultIntent); idle()
        assertEquals("2 litres", v.txNote.text.toString())
        click(v.ivSave)
        // The save icon starts TaskTemplateActivity with the chosen category's id.
        assertEquals(cats[2].catId, next(a).also { assertEquals(TaskTemplateActivity::class.java.name, it.component!!.className) }.getIntExtra("cat_id", 0))

        click(v.btnSave)
        val task = tasks { l -> l.any { it.taskName == "Buy milk" } }.single()
        // The early time is stored as an absolute moment: tomorrow 08:00 minus 15 minutes.
        assertEquals(listOf<Any>(cats[2].catId, day(1), day(1, 8), day(1, 8) - 15 * min, 3, "2 litres", "Whole milk", "example.com/milk"),
            listOf(task.categoryId, task.dueDate, task.timeReminder, task.timeReminderBefore, task.repeatTask, task.reminderNote,
                task.subTaskList.single().subTaskName, task.attachmentList.single().attachmentUri))
        // Exactly two alarms: the due alarm at 08:00 tomorrow and the early reminder 15 minutes
        // before it.
        assertEquals(mapOf(due to day(1, 8), early to day(1, 8) - 15 * min), alarms(a))
        // After a save the screen opens the task list.
        assertEquals(AllTaskListShowActivity::class.java.name, next(a).component!!.className)
    }

    @Test
    fun editTaskSavesOnBackAndTheMoreMenuMarksDoneCopiesAndDeletes() {
        val cat = categories()[1]
        val (a, task) = edit(cat)
        val v = a.binding
        assertEquals(listOf("Call Bob", ddMMyyyy(day(2)), "09:00 AM", "08:45 AM", "Weekly", "about lunch"),
            texts(v.etTaskTitle, v.txDate, v.txTime, v.txReminderTime, v.txRepeatValue, v.txNote))
        assertEquals("find number", row(v.rvSubTasks, 0).findViewById<TextView>(R.id.etSubTaskName).text.toString())
        // a new title and 10:00: the reminder follows, 15 minutes before
        v.etTaskTitle.setText("Call Bob today")
        click(v.rlTime)
        // fourthLayout in the time dialog gives 10:00, and the reminder keeps its 15-minute
        // offset, so it becomes 09:45.
        clicks(dialog(), R.id.fourthLayout, R.id.confirm)
        // Upper-cased so the check holds whichever am/pm case the row uses.
        assertEquals("09:45 AM", v.txReminderTime.text.toString().uppercase())
        // Back saves the edited task and closes the screen; no save button is pressed.
        a.onBackPressedDispatcher.onBackPressed()
        val saved = tasks { l -> l.any { it.taskName == "Call Bob today" } }.single()
        assertEquals(listOf(day(2, 10), day(2, 10) - 15 * min), listOf(saved.timeReminder, saved.timeReminderBefore))
        // The new times replace the old ones: still one alarm per receiver, at 10:00 and 09:45.
        assertEquals(mapOf(due to day(2, 10), early to day(2, 10) - 15 * min), alarms(a))
        assertTrue(a.isFinishing)

        // opened from its notification, which goes; the more menu copies (the list then goes home) and marks done
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // 1000 is the group summary of the due-alarm notifications; once 77 leaves the active set,
        // which is then empty, the summary is cancelled too.
        listOf(77, 1000).forEach { manager.notify(it, Notification.Builder(app, "t").setSmallIcon(R.drawable.dot_circle_background).build()) }
        ActiveNotifications.activeIds.add(77)
        val b = open(saved) { putExtra("isFromNotification", true).putExtra("dismiss_notification", true).putExtra("notificationId", 77) }
        // Both the posted notifications and the active id set end up empty.
        assertEquals(listOf(emptyList<Notification>(), emptySet<Int>()), listOf(shadowOf(manager).allNotifications, ActiveNotifications.activeIds))
        click(b.binding.ivMore)
        assertEquals(listOf("Mark as done", "Copy", "Delete"), popupTexts())
        // Row 1 copies the task under its name plus " Copy", and the next screen is started with
        // isFromNotification still set.
        click(row(popup(), 1))
        tasks { l -> l.any { it.taskName == "Call Bob today Copy" } }
        assertTrue(next(b).getBooleanExtra("isFromNotification", false))
        click(b.binding.ivMore)
        // Row 0 marks the task done, sets a completion time and closes the screen.
        click(row(popup(), 0))
        val done = tasks { l -> l.any { it.taskStatus } }.single { it.taskStatus }
        assertTrue(done.completedDate > 0 && b.isFinishing)
        // reopened, the done task can be deleted
        val c = open(done)
        click(c.binding.ivMore)
        // For a done task the first menu entry becomes the undo entry.
        assertEquals("Mark as not done", popupTexts()[0])
        click(row(popup(), 2))
        // Delete asks for confirmation; after btnDelete only the copy remains.
        clicks(dialog(), R.id.btnDelete)
        assertEquals(listOf("Call Bob today Copy"), tasks { l -> l.none { it.taskId == task.taskId } }.map { it.taskName })
    }

    @Test
    fun missingInputIsRefusedAndWithoutAlarmPermissionTheSaveAsksForIt() {
        categories()
        val a = open()
        val v = a.binding
        // Time and repeat need a due date first, reminder needs a time, and save needs a title;
        // each refusal shows its own toast and opens no dialog.
        for ((view, message) in listOf(v.rlTime to R.string.plz_select_due_date, v.rlRepeat to R.string.plz_select_due_date,
                v.rlReminder to R.string.plz_select_reminder, v.btnSave to R.string.please_enter_task)) {
            click(view)
            assertEquals(app.getString(message), toast())
        }
        assertNull(ShadowDialog.getLatestDialog())
        v.etTaskTitle.setText("x".repeat(60))
        // A 60-character title is cut to 50 and the length tip is shown.
        assertEquals(50, v.etTaskTitle.text!!.length)
        assertEquals(app.getString(R.string.quick_list_title_length_tip), toast())
        // without the exact-alarm grant the task is kept, no alarm is set and the grant is asked for
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        click(v.rlDate)
        clicks(dialog(), R.id.amPmLayout, R.id.confirm)
        click(v.rlTime)
        clicks(dialog(), R.id.secondLayout, R.id.confirm)
        click(v.btnSave)
        // The task is stored with its time even though no alarm could be set.
        assertEquals(day(1, 8), tasks { it.isNotEmpty() }.single().timeReminder)
        assertEquals(app.getString(R.string.add_alarm_permission_is_required_to_save_your_task), toast())
        assertEquals(emptyMap<String, Long>(), alarms(a))
        // Started intents are read until one asks for the exact-alarm grant; generateSequence
        // stops at the first null.
        assertTrue(generateSequence { next(a) }.any { it.action == android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM })
    }

    @Test
    fun dueDateDialogTakesACalendarDayNextSundayAndNoDate() {
        categories()
        val a = open()
        val v = a.binding
        // A quick date counts as highlighted when its background was built from
        // dot_circle_background.
        fun highlighted(d: View) = listOf(R.id.monthLayout, R.id.minuteLayout, R.id.amPmLayout, R.id.prevMonthLayout, R.id.hourLayout)
            .filter { shadowOf(d.findViewById<View>(it).background).createdFromResId == R.drawable.dot_circle_background }
        // a day tapped on the calendar
        click(v.rlDate)
        var d = dialog()
        val cal = d.findViewById<CalendarView>(R.id.calendarView)
        val p = Calendar.getInstance().apply { timeInMillis = day(10) }
        // The calendar's date listener is taken from its delegate by reflection and called as a
        // tap would; a day ten days away matches no quick date, so none is highlighted.
        ReflectionHelpers.getField<CalendarView.OnDateChangeListener>(ReflectionHelpers.getField(cal, "mDelegate"), "mOnDateChangeListener")
            .onSelectedDayChange(cal, p.get(Calendar.YEAR), p.get(Calendar.MONTH), p.get(Calendar.DAY_OF_MONTH))
        assertEquals(emptyList<Int>(), highlighted(d))
        clicks(d, R.id.confirm)
        assertEquals(ddMMyyyy(day(10)), v.txDate.text.toString())
        // next Sunday; on reopening the first quick date of that day is highlighted
        click(v.rlDate)
        clicks(dialog(), R.id.hourLayout, R.id.confirm)
        // The first of today to six days ahead that is a Sunday, so today itself when today is
        // Sunday.
        val sunday = (0..6).map { day(it) }.first { Calendar.getInstance().apply { timeInMillis = it }.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY }
        assertEquals(ddMMyyyy(sunday), v.txDate.text.toString())
        click(v.rlDate)
        d = dialog()
        val quick = listOf(day(0) to R.id.minuteLayout, day(1) to R.id.amPmLayout, day(3) to R.id.prevMonthLayout, sunday to R.id.hourLayout)
        // Only the first quick date equal to that Sunday is highlighted: when Sunday is tomorrow
        // both tomorrow and hourLayout would match, and amPmLayout wins.
        assertEquals(listOf(quick.first { it.first == sunday }.second), highlighted(d))
        // a time, then "no date": date and time are cleared
        clicks(d, R.id.dayLayout)
        clicks(dialog(), R.id.secondLayout, R.id.confirm)
        // The chosen time shows in the dialog's calendarWeekText.
        assertEquals("08:00 am", text(d, R.id.calendarWeekText))
        // monthLayout means no date: both date and time are emptied and the date row shows the
        // no-due-date hint.
        clicks(d, R.id.monthLayout, R.id.confirm)
        assertEquals(listOf("", ""), texts(v.txDate, v.txTime))
        assertEquals(app.getString(R.string.noDueDateSelected), v.txDate.hint.toString())
    }

    @Test
    fun editDialogsStartFromTheTaskAndOfferTheAddScreenReminders() {
        val (a, task) = edit(categories()[0])
        val v = a.binding
        click(v.rlRepeat)
        val rp = dialog()
        // A stored weekly task opens the repeat dialog with its switch on.
        assertTrue("a weekly task shows repeat on", rp.findViewById<CompoundButton>(R.id.toggleSwitch).isChecked)
        // rowThreeLayout yields Monthly, stored as repeatTask 4.
        clicks(rp, R.id.rowThreeLayout, R.id.confirm)
        click(v.rlReminder)
        val r = dialog()
        // The reminder dialog starts from reminderSelectedPosition 2, 15 minutes before.
        assertEquals("15 minutes before", text(r, R.id.switchValueText))
        clicks(r, R.id.contentLayout)
        assertEquals(listOf("5 minutes before", "10 minutes before", "15 minutes before", "30 minutes before", "1 day before"), popupTexts())
        // Row 4 is 1 day before: 09:00 on day three minus a day gives 09:00 on day two.
        click(row(popup(), 4))
        clicks(r, R.id.confirm)
        click(v.rlDate)
        val d = dialog()
        // The date dialog starts from the task's 09:00 and its repeat, upper-cased so am/pm case
        // does not matter.
        assertEquals(listOf("09:00 AM", "09:00 AM", "MONTHLY"), listOf(R.id.calendarWeekText, R.id.calendarMonthText, R.id.calendarDayText).map { text(d, it).uppercase() })
        // prevMonthLayout is the quick date three days ahead; the time stays 09:00.
        clicks(d, R.id.prevMonthLayout, R.id.confirm)
        a.onBackPressedDispatcher.onBackPressed()
        // due in three days at 09:00, reminded the day before, monthly
        val saved = tasks { l -> l.any { it.taskId == task.taskId && it.dueDate == day(3) } }.single()
        assertEquals(listOf<Any>(day(3, 9), day(2, 9), 4), listOf(saved.timeReminder, saved.timeReminderBefore, saved.repeatTask))
        assertEquals(mapOf(due to day(3, 9), early to day(2, 9)), alarms(a))
    }

    @Test
    fun aTaskWithoutDatesShowsHintsAndInChineseTheTimeDialogOpensAgain() {
        val cat = categories()[0]
        // All times zero: the date, time and reminder rows stay empty and show their hints.
        val bare = Task("t2", cat.catId, 0, "Read", 0, 0, 0, 0, 0, "", emptyList(), false, emptyList(), false, false, emptyList(), 0)
        runBlocking { viewModel.insertCategory(cat.copy(catTaskList = listOf(bare))) }
        val v = open(bare).binding
        assertEquals(listOf("", "", ""), texts(v.txDate, v.txTime, v.txReminderTime))
        assertEquals(listOf(R.string.add_due_date, R.string.set_a_reminder, R.string.do_not_remind).map { app.getString(it) },
            listOf(v.txDate, v.txTime, v.txReminderTime).map { it.hint.toString() })
        // the time field reads "10:00 am", which the Chinese pattern does not parse: the dialog still opens
        AppPreferences.prefs.edit().putString("Check_code", "zh").commit()
        val a = edit(cat).first
        click(a.binding.rlTime)
        // fourthLayout sets 10:00, and the second click reopens the time dialog from that text.
        clicks(dialog(), R.id.fourthLayout, R.id.confirm)
        click(a.binding.rlTime)
        assertTrue((ShadowDialog.getLatestDialog() as Dialog).isShowing)
    }

    @Test
    fun aCopyHasItsOwnSubTasksAndNumberedNames() {
        val (a, task) = edit(categories()[0])
        // Each round opens the menu and picks Copy; the second copy gets a number because the
        // first copy's name is taken.
        repeat(2) { click(a.binding.ivMore); click(row(popup(), 1)) }
        val copies = tasks { l -> l.size == 3 }.filter { it.taskId != task.taskId }
        assertEquals(listOf("Call Bob Copy", "Call Bob Copy 1"), copies.map { it.taskName })
        // ticking the original's sub-task leaves the copies' as they were
        click(row(open(task).binding.rvSubTasks, 0).findViewById(R.id.ivCheck))
        val after = tasks { l -> l.any { it.taskId == task.taskId && it.subTaskList.single().isCompleted } }
        assertEquals(listOf(false, false), after.filter { it.taskId != task.taskId }.map { it.subTaskList.single().isCompleted })
    }

    @Test
    fun aCategoryChangeMovesTheTaskAndADeleteStillFindsIt() {
        val cats = categories()
        val (a, task) = edit(cats[0])
        click(a.binding.rlCategory)
        // Row 3 selects cats[3]; back then saves the task into that category and removes it from
        // the first.
        click(row(popup(), 3))
        assertEquals(cats[3].catName, a.binding.txCategory.text.toString())
        a.onBackPressedDispatcher.onBackPressed()
        val moved = categories { l -> l[3].catTaskList.isNotEmpty() }
        assertTrue(moved[0].catTaskList.isEmpty())
        // another category is picked, then the task deleted: it goes from where it is stored
        val b = open(moved[3].catTaskList.single())
        click(b.binding.rlCategory)
        click(row(popup(), 5))
        click(b.binding.ivMore)
        click(row(popup(), 2))
        clicks(dialog(), R.id.btnDelete)
        tasks { l -> l.none { it.taskId == task.taskId } }
    }

    @Test
    fun attachmentsAskForMediaAccessThenSortIntoImagesAndOthers() {
        categories()
        val a = open()
        val v = a.binding
        click(v.rlAttachment)
        // Without media access the row asks for it under request code 104 and opens no dialog.
        assertEquals(104, shadowOf(a).lastRequestedPermission.requestCode)
        assertNull(ShadowDialog.getLatestDialog())
        val media = arrayOf(READ_MEDIA_IMAGES, READ_MEDIA_VIDEO, READ_MEDIA_VISUAL_USER_SELECTED)
        shadowOf(app).grantPermissions(*media)
        // All three results are 0, PERMISSION_GRANTED, and the screen then opens the attachment
        // chooser by itself.
        a.onRequestPermissionsResult(104, media, IntArray(3)); idle()
        for ((item, type) in listOf(R.id.itemPhoto to "image/*", R.id.itemVideo to "video/*")) {
            // The photo round uses the chooser already open from the grant; the video round opens
            // it again.
            if (item != R.id.itemPhoto) click(v.rlAttachment)
            click(dialog().findViewById(item))
            val pick = next(a)
            // Each item asks the system picker for a single MIME type with ACTION_OPEN_DOCUMENT.
            assertEquals(listOf(Intent.ACTION_OPEN_DOCUMENT, type), listOf(pick.action, pick.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.single()))
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/$type/1"))); idle()
        }
        click(v.rlAttachment)
        clicks(dialog(), R.id.itemLink)
        dialog().findViewById<TextView>(R.id.etLink).text = "not a link"
        clicks(dialog(), R.id.confirm)
        // Text that is not a link is refused with a toast and adds nothing.
        assertEquals(app.getString(R.string.invalid_link), toast())
        // The image goes to the image list and the video to the document list, one each.
        assertEquals(listOf(1, 1), listOf(v.rvImages, v.rvDocuments).map { it.adapter!!.itemCount })
        click(row(v.rvDocuments, 0))
        // Tapping a document opens it with its stored type.
        assertEquals("video/*", next(a).type)
        click(row(v.rvImages, 0).findViewById(R.id.ivImageRemove))
        // Removing the image leaves only the video in the screen's attachments.
        assertEquals(listOf("content://media/video/*/1"), a.attachments.map { it.attachmentUri })
        assertEquals(0, v.rvImages.adapter!!.itemCount)
    }
}
