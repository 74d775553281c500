/*
 * Drives the task screens under Robolectric against the real Room database. seed appends tasks to
 * the nine default categories through the category DAO, and screens are then built with
 * Robolectric. settle pumps the main looper while Room's threads run until a condition holds.
 * View-tree helpers collect visible texts, find rows by text, click views and read the latest
 * popup or dialog. Assertions check what is shown and what is stored, and alarms are read back
 * from the shadow AlarmManager. The clock is set to the test's `now` before each test, and the
 * database is reset after it.
 */
package com.lantador.tasks.list.reminder.activity

import android.app.AlarmManager
import com.lantador.tasks.list.reminder.resetDatabase
import android.content.Context
import android.content.Intent
import android.os.*
import android.view.*
import android.widget.*
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.tasks.ui.WeeklyStatsFragment
import app.util.AppUtils
import com.google.gson.Gson
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.AppDatabase
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import common.AppPreferences
import kotlinx.coroutines.runBlocking
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.*
import java.text.SimpleDateFormat
import java.util.*

/** Task lists, categories, favourites, templates, template progress and the statistics page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class ListsTemplatesTest {
    private val app = RuntimeEnvironment.getApplication()
    // This is a getter, so the DAO is fetched again on every use.
    private val dao get() = AppDatabase.getDatabase(app).categoryDao()
    private val day = 24 * 60 * 60 * 1000L
    // Fixed once per test instance, so every seeded date and every expected value derive from the
    // same instant.
    private val now = System.currentTimeMillis()
    private val today = startOfDay(now)

    @Before
    fun start() {
        // Sets Android's SystemClock to the instant the test dates were computed from.
        SystemClock.setCurrentTimeMillis(now)
        // Makes the shadow AlarmManager report that exact alarms may be scheduled.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    @After
    fun closeDatabase() {
        // Runs after every test, including failed ones.
        resetDatabase(app)
    }

    /** Runs the main looper, letting Room's threads work, until [until] holds. */
    private fun settle(until: () -> Boolean = { true }) {
        // There are at most 400 passes with 15 ms sleeps, about 6 seconds. The condition is first
        // checked on pass index 4, so even the default `{ true }` gives five idles for posted and
        // background work to finish.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (it >= 4 && until()) return
            Thread.sleep(15)
        }
        // Throws IllegalStateException, failing the test when the condition never held.
        error("the screen never got there")
    }

    // Local midnight of the given instant, used to compare dates regardless of time of day.
    private fun startOfDay(millis: Long) = Calendar.getInstance().apply {
        timeInMillis = millis; set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    // Builds a Task whose reminder equals its due time. When done, the completion time defaults to
    // the due time; otherwise it is 0.
    private fun task(cat: Int, name: String, due: Long, done: Boolean = false, repeat: Int = 0, star: Boolean = false,
                     template: Boolean = false, completed: Long = if (done) due else 0) =
        Task(categoryId = cat, taskImg = R.drawable.ic_wid_1, taskName = name, dueDate = due, completedDate = completed,
            timeReminder = due, timeReminderBefore = 0, repeatTask = repeat, reminderNote = "", repeatOn = emptyList(),
            taskStatus = done, subTaskList = emptyList(), isTemplateTask = template, isStartTask = star,
            attachmentList = emptyList(), reminderSelectedPosition = 0)

    /** Waits for the nine default categories (ids 1-9: Basic, Android, UI/UX, ...), then adds the tasks. */
    private fun seed(vararg tasks: Task) {
        // observeForever keeps the LiveData active so Room runs the query; with no observer its
        // value would stay null.
        val all = dao.getAllCategories().apply { observeForever { } }
        // The default categories are created asynchronously, so tasks are added only once all nine
        // exist.
        settle { (all.value?.size ?: 0) >= 9 }
        runBlocking {
            // Grouping reads each category once and writes it back with all of its new tasks
            // appended in argument order.
            tasks.groupBy { it.categoryId }.forEach { (id, list) ->
                dao.getCategoryById(id).let { dao.insertCategory(it.copy(catTaskList = it.catTaskList + list)) }
            }
        }
    }

    // Reads the category as stored now; a deleted category yields null, as the category test
    // expects.
    private fun stored(catId: Int) = runBlocking { dao.getCategoryById(catId) }

    /** Robolectric keeps alarms per context, so they are read through the screen that set them. */
    private fun alarms(context: Context) =
        shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms.map { it.triggerAtMs }

    private val TextView.s get() = text.toString()

    // Depth-first walk. A view that is not shown (itself or an ancestor hidden) contributes
    // nothing, and blank texts are dropped.
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.s).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    // Depth-first search that returns the first view of the given type, the root included, or
    // null.
    private fun <T : View> find(type: Class<T>, view: View): T? = if (type.isInstance(view)) type.cast(view)
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(type, g.getChildAt(it)) } }

    // Only laid-out rows are RecyclerView children, which is why the class asks for a 1400dp-tall
    // screen.
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }
    // first throws if no row shows the name, which fails the test.
    private fun row(list: RecyclerView, name: String) = rows(list).first { name in texts(it) }
    private fun popup() = shadowOf(app).latestPopupWindow.contentView
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun click(view: View, id: Int = View.NO_ID) {
        // performClick returns true only when a click listener is set, so an unwired view fails
        // here. A missing id fails at the !!.
        assertTrue((if (id == View.NO_ID) view else view.findViewById(id)!!).performClick())
        settle()
    }

    // Category id 0 with no name is the "all tasks" list, as the first test's label check shows.
    // The helper waits until the adapter holds items.
    private fun openList(catId: Int, catName: String?): AllTaskListShowActivity {
        // the extras the categories page sends
        val intent = Intent(app, AllTaskListShowActivity::class.java).putExtra("cat_name", catName).putExtra("cat_id", catId)
        return Robolectric.buildActivity(AllTaskListShowActivity::class.java, intent).setup().get()
            .also { list -> settle { list.taskListAdapter.itemCount > 0 } }
    }

    @Test
    fun taskListShowsItsSectionsAndCompletingARepeatingTaskAddsTheNextOne() {
        seed(task(1, "Pay rent", now - 2 * day), task(1, "Call mom", now), task(1, "Water plants", now, repeat = 2),
            task(2, "Plan trip", now + 3 * day), task(2, "Old report", now - day, done = true))
        val list = openList(0, null)
        val rv = list.binding.recyclerView
        assertEquals("All tasks", list.binding.label.s)
        val words = setOf("Today", "Overdue", "Upcoming", "Completed", "Pay rent", "Call mom", "Water plants", "Plan trip", "Old report")
        fun listed() = rows(rv).flatMap(::texts).filter { it in words }
        // Sections come in the order Today, Overdue, Upcoming, Completed, each header above its
        // tasks.
        assertEquals(listOf("Today", "Call mom", "Water plants", "Overdue", "Pay rent", "Upcoming", "Plan trip", "Completed", "Old report"), listed())

        // the status box completes the daily task, and tomorrow's occurrence is added with its alarm
        click(row(rv, "Water plants"), R.id.firstIcon)
        // Four means the three seeded tasks plus the new occurrence.
        settle { stored(1).catTaskList.size == 4 }
        // The completed one is the original; the pending one is the occurrence that was added.
        val (done, next) = stored(1).catTaskList.filter { it.taskName == "Water plants" }.partition { it.taskStatus }
        assertTrue(done.single().completedDate > 0)
        assertEquals(today + day, startOfDay(next.single().dueDate))
        // The new reminder is one day later, cut to the whole minute: 10:15:42.123 today gives
        // 10:15:00.000 tomorrow.
        assertEquals((now + day) / 60_000 * 60_000, next.single().timeReminder)
        assertTrue(next.single().timeReminder in alarms(list))
        // Ten texts: four section headers and six task names.
        settle { listed().size == 10 }
        // The new occurrence sits under Upcoming, and the completed original is listed first under
        // Completed.
        assertEquals(listOf("Today", "Call mom", "Overdue", "Pay rent", "Upcoming", "Water plants", "Plan trip", "Completed", "Water plants", "Old report"), listed())

        click(row(rv, "Today"), R.id.rlOverdueHeader) // folds the section
        assertFalse("Call mom" in listed())
    }

    @Test
    fun completingATemplateTaskAddsItsNextChosenWeekday() {
        // The expected-date loop compares these values with DAY_OF_WEEK - 1, so Sunday is 0 and
        // Monday 1.
        val days = listOf(1, 3, 5) // Monday, Wednesday, Friday
        seed(task(4, "Walk", now, template = true).copy(repeatOn = days))
        val list = openList(4, "Development")
        click(row(list.binding.recyclerView, "Walk"), R.id.firstIcon)
        settle { stored(4).catTaskList.size == 2 }
        val next = stored(4).catTaskList.single { !it.taskStatus }
        val at = Calendar.getInstance().apply { timeInMillis = now; set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        // The do-while starts from tomorrow, so today never counts even when it is a chosen day.
        // On a Wednesday the next date is Friday.
        do at.add(Calendar.DAY_OF_YEAR, 1) while (at[Calendar.DAY_OF_WEEK] - 1 !in days)
        assertEquals(startOfDay(at.timeInMillis), startOfDay(next.dueDate))
        // The reminder keeps now's hour and minute, with seconds and milliseconds cleared.
        assertEquals(at.timeInMillis, next.timeReminder)
        assertTrue(next.timeReminder in alarms(list))
    }

    @Test
    fun taskListStarsOpensDeletesReopensAndAdds() {
        val milk = task(2, "Buy milk", now + day)
        seed(milk, task(2, "Old report", now - day, done = true))
        val list = openList(2, "Android")
        val rv = list.binding.recyclerView
        // An alarm is scheduled first, so the delete below must cancel it.
        AppUtils.setAlarm(list, milk.timeReminder, milk, stored(2), 0, emptyList())

        click(row(rv, "Buy milk"), R.id.ivStar)
        // Index 0 is "Buy milk", the first task seeded.
        settle { stored(2).catTaskList[0].isStartTask }
        // a tap on the row, and Edit in its menu, open the editor with the task
        click(row(rv, "Buy milk"), R.id.rlTaskDetails)
        // nextStartedActivity removes the intent it returns, so the next call sees the following
        // start.
        val opened = shadowOf(list).nextStartedActivity
        assertEquals(AddNewTaskActivity::class.java.name, opened.component!!.className)
        // The editor receives the task as JSON under "task_data".
        assertEquals(milk.taskId, Gson().fromJson(opened.getStringExtra("task_data"), Task::class.java).taskId)
        click(row(rv, "Buy milk"), R.id.ivMore)
        assertEquals(listOf("Edit task", "Delete task"), texts(popup()))
        click(popup(), R.id.editView)
        assertEquals("Android", shadowOf(list).nextStartedActivity.getStringExtra("cat_name"))
        // Delete asks first, then removes the task and its alarm
        click(row(rv, "Buy milk"), R.id.ivMore)
        click(popup(), R.id.deleteView)
        // The confirm button lives in the dialog's decor view.
        click(dialog().window!!.decorView, R.id.confirmButton)
        // Both conditions are needed: the category keeps one task, and no alarm is left.
        settle { stored(2).catTaskList.size == 1 && alarms(list).isEmpty() }
        // a completed task's box makes it pending again
        click(row(rv, "Old report"), R.id.firstIcon)
        // Only "Old report" remains; it must become pending with its completion time reset to 0.
        settle { !stored(2).catTaskList.single().taskStatus }
        assertEquals(0L, stored(2).catTaskList.single().completedDate)

        // The panel opens the add screen for this list's category id and name.
        click(list.binding.panel)
        val add = shadowOf(list).nextStartedActivity
        assertEquals(AddNewTaskActivity::class.java.name, add.component!!.className)
        assertEquals(listOf<Any?>(2, "Android"), listOf(add.getIntExtra("cat_id", -1), add.getStringExtra("cat_name")))
    }

    @Test
    fun manageCategoriesAddsRenamesAndDeletes() {
        val trip = task(7, "Book hotel", now + day)
        seed(trip)
        val screen = Robolectric.buildActivity(ManageCategoryActivity::class.java).setup().get()
        AppUtils.setAlarm(screen, trip.timeReminder, trip, stored(7), 0, emptyList())
        val rv = screen.binding.recyclerView
        fun names() = rows(rv).map { it.findViewById<TextView>(R.id.category_header_name)!!.s }
        // Types the name into the latest dialog and confirms, returning that dialog so callers can
        // check its counter or whether it stayed open.
        fun nameDialog(name: String) = dialog().also {
            it.findViewById<EditText>(R.id.etCategoryName)!!.setText(name)
            click(it.findViewById<View>(R.id.confirm)!!)
        }
        // One row for each of the nine default categories.
        settle { rv.childCount == 9 }

        click(screen.binding.container)
        // The counter shows the name's length over 50: "Garden" has 6 letters, giving "6/50".
        assertEquals("6/50", nameDialog("Garden").findViewById<TextView>(R.id.tvCharCount)!!.s)
        // The new category is appended last.
        settle { names().size == 10 && names().last() == "Garden" }
        click(screen.binding.container)
        nameDialog("Garden")
        // The same name again is rejected with a toast and no new row.
        assertEquals("A category with this name already exists", ShadowToast.getTextOfLatestToast())
        click(screen.binding.container)
        // A blank name leaves the dialog open and adds nothing.
        assertTrue(nameDialog("   ").isShowing)
        assertEquals(10, names().size)

        click(rows(rv)[4], R.id.more)
        click(popup(), R.id.editView)
        assertEquals("Social", dialog().findViewById<EditText>(R.id.etCategoryName)!!.s)
        nameDialog("Friends")
        settle { names()[4] == "Friends" }
        // deleting Travel takes its task's alarm with it
        click(rows(rv)[6], R.id.more)
        click(popup(), R.id.deleteView)
        click(dialog().window!!.decorView, R.id.confirmButton)
        settle { names().size == 9 }
        assertFalse("Travel" in names())
        assertEquals(null, stored(7))
        assertEquals(emptyList<Long>(), alarms(screen))
    }

    @Test
    fun categoryMenusKeepTheFirstRowsAndProtectedNames() {
        seed()
        val rv = Robolectric.buildActivity(ManageCategoryActivity::class.java).setup().get().binding.recyclerView
        settle { rv.childCount == 9 }
        // The first row shows no menu button.
        assertEquals(View.GONE, rows(rv)[0].findViewById<View>(R.id.more)!!.visibility)
        click(rows(rv)[1], R.id.more) // rows 1 and 2: only a rename
        // On these rows, the popup item with this id opens the rename dialog filled with the
        // current name.
        click(popup(), R.id.delete_option)
        assertEquals("Android", dialog().findViewById<EditText>(R.id.etCategoryName)!!.s)
        click(rows(rv)[3], R.id.more) // Development: no delete
        assertEquals(listOf("Rename"), texts(popup()))
    }

    @Test
    fun favouritesListStarredTasksOpensThemAndUnstars() {
        // Two starred tasks: a plain one in category 2 and a template in category 3.
        seed(task(2, "Buy milk", now + day, star = true), task(2, "Read", now + day),
            task(3, "Drink water", now, star = true, template = true))
        val screen = Robolectric.buildActivity(FavoriteTaskActivity::class.java).setup().get()
        val rv = screen.binding.recyclerView
        // Only the two starred tasks are listed.
        settle { rv.childCount == 2 }
        // The empty-state container stays hidden while rows exist.
        assertEquals(View.GONE, screen.binding.container.visibility)

        click(row(rv, "Buy milk"), R.id.rlTaskDetails)
        assertEquals(AddNewTaskActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        click(row(rv, "Drink water"), R.id.rlTaskDetails)
        // A template opens the progress screen with the task as JSON under "template_task_data",
        // not the editor.
        val progress = shadowOf(screen).nextStartedActivity
        assertEquals(TemplateProgressShowActivity::class.java.name, progress.component!!.className)
        assertEquals("Drink water", Gson().fromJson(progress.getStringExtra("template_task_data"), Task::class.java).taskName)

        click(row(rv, "Buy milk"), R.id.ivStar)
        settle { rv.childCount == 1 }
        click(row(rv, "Drink water"), R.id.ivStar)
        // Once the last star is removed, the empty-state container shows and the list hides.
        settle { screen.binding.container.visibility == View.VISIBLE }
        assertEquals(View.GONE, rv.visibility)
        // The unstarring must be stored, so no task in any of the nine categories stays starred.
        assertTrue((1..9).flatMap { stored(it).catTaskList }.none { it.isStartTask })
    }

    @Test
    fun templateBecomesAWeeklyTaskWithItsAlarm() {
        seed()
        val templates = Robolectric.buildActivity(TaskTemplateActivity::class.java,
            Intent(app, TaskTemplateActivity::class.java).putExtra("cat_name", "Travel").putExtra("cat_id", 7)).setup().get()
        val rv = templates.binding.recyclerView
        // The template screen lists ten templates.
        settle { rv.childCount == 10 }
        click(row(rv, "Drink water"))
        val form = Robolectric.buildActivity(AddNewTemplateTaskActivity::class.java, shadowOf(templates).nextStartedActivity).setup().get()
        settle()
        assertEquals(listOf("Drink water", "Travel"), listOf(form.binding.etTaskName.s, form.binding.categoryText.s))
        // Clearing Tuesday leaves repeatOn without 2, which the saved list [0, 1, 3, 4, 5, 6]
        // confirms.
        click(form.binding.rowLayout2) // Tuesday off
        click(form.binding.editNameButton)
        find(TimePicker::class.java, dialog().window!!.decorView)!!.apply { hour = 7; minute = 30 }
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE))
        // The chosen time is shown in 12-hour form.
        assertEquals("07:30 AM", form.binding.txTime.s)
        click(form.binding.addImageButton) // the category popup
        val categories = popup().findViewById<RecyclerView>(R.id.reminder_list)!!
        settle { categories.childCount == 9 }
        // Interview is category id 6, where the saved task is looked for below.
        click(row(categories, "Interview"))
        assertEquals("Interview", form.binding.categoryText.s)

        click(form.binding.saveButton)
        settle { stored(6).catTaskList.isNotEmpty() }
        val saved = stored(6).catTaskList.single()
        // Checks three stored fields: the template flag, repeatTask as 2, and the remaining
        // weekdays.
        assertEquals(listOf<Any>(true, 2, listOf(0, 1, 3, 4, 5, 6)), listOf(saved.isTemplateTask, saved.repeatTask, saved.repeatOn.sorted()))
        // The due date is stored as local midnight.
        assertEquals(startOfDay(saved.dueDate), saved.dueDate)
        // The reminder is midnight plus 7 h 30 min: 7 × 3,600,000 + 30 × 60,000 = 27,000,000 ms.
        assertEquals(saved.dueDate + 7 * 3_600_000 + 30 * 60_000, saved.timeReminder)
        assertTrue(saved.timeReminder in alarms(form))
        // After saving, the screen opens the task list of the chosen category, id 6.
        val next = shadowOf(form).nextStartedActivity
        assertEquals(AllTaskListShowActivity::class.java.name, next.component!!.className)
        assertEquals(6, next.getIntExtra("cat_id", -1))
    }

    @Test
    fun templateProgressCountsTheStreakAndPagesMonths() {
        val hour = 3_600_000L
        // (due days ago, completed at): 10 days ago, then three days in a row with an overdue one also done
        // yesterday; 23:00 yesterday and 01:00 today are a day apart
        val done = listOf(10 to today - 10 * day + 12 * hour, 2 to today - 2 * day + 12 * hour, 3 to today - day + 10 * hour,
            1 to today - hour, 0 to today + hour)
        // Five completed copies of the template plus one pending copy due tomorrow.
        seed(*done.map { (ago, at) -> task(3, "Drink water", today - ago * day, done = true, template = true, completed = at) }
            .toTypedArray(), task(3, "Drink water", today + day, template = true))
        val list = openList(3, "UI/UX")
        click(row(list.binding.recyclerView, "Upcoming"), R.id.rlTaskDetails)
        val progress = Robolectric.buildActivity(TemplateProgressShowActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val screen = progress.binding
        settle { screen.tvTotalCompleted.text.isNotEmpty() }
        // The total counts all five completions, and the current streak is 3.
        assertEquals(listOf("Drink water", "5", "3"), listOf(screen.tvTaskName, screen.tvTotalCompleted, screen.tvCurrentStreak).map { it.s })

        // the marked days of the month shown: completions' due dates and today
        val month = Calendar.getInstance()
        // Compares the shown month title and its marked days. Expected marks are the completions'
        // due days plus today, limited to the shown month; a day counts as marked when its cell
        // has a background.
        fun check() {
            settle()
            assertEquals(SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.time), screen.txMonthYear.s)
            val expected = (done.map { today - it.first * day } + now).map { Calendar.getInstance().apply { timeInMillis = it } }
                .filter { it[Calendar.MONTH] == month[Calendar.MONTH] && it[Calendar.YEAR] == month[Calendar.YEAR] }
                .map { it[Calendar.DAY_OF_MONTH].toString() }.toSet()
            assertEquals(expected, rows(screen.rvCalendar).map { it.findViewById<TextView>(R.id.dayText)!! }
                .filter { it.background != null }.map { it.s }.toSet())
        }
        check()
        click(screen.prevButton)
        month.add(Calendar.MONTH, -1)
        check()
        click(screen.nextButton)
        click(screen.nextButton)
        // Back one month then forward two leaves the calendar one month after the current one.
        month.add(Calendar.MONTH, 2)
        check()
    }

    /** Two tasks done today and one a week ago; pending ones due tomorrow, in two days and in twenty days. */
    private fun openStatistics(): WeeklyStatsFragment {
        // Completed: two today and one seven days ago. Pending: tomorrow, in two days and in
        // twenty days.
        seed(task(1, "Stretch", now, done = true), task(1, "Read", now, done = true), task(1, "Email", now + day),
            task(2, "Build app", now + 2 * day), task(2, "Release", now + 20 * day), task(3, "Sketch", now - 7 * day, done = true))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        click(home.binding.topPanel) // the statistics tab
        var page: WeeklyStatsFragment? = null
        // Waits until the fragment exists, is resumed and has filled in its pending count.
        settle {
            page = home.supportFragmentManager.fragments.filterIsInstance<WeeklyStatsFragment>().firstOrNull()
            page?.isResumed == true && page!!.binding.pendingText.text.isNotEmpty()
        }
        return page!!
    }

    // The y values of the bar chart's first data set, in entry order.
    private fun bars(page: WeeklyStatsFragment) = page.binding.barChart.data!!.getDataSetByIndex(0).entries.map { it.y.toInt() }

    /** Seven counts, Monday first, with [count] on the weekday of [at]. */
    private fun week(at: Long, count: Int) = IntArray(7).apply {
        // (DAY_OF_WEEK + 5) % 7 puts Monday first: Monday (2) maps to 0 and Sunday (1) to 6.
        this[(Calendar.getInstance().apply { timeInMillis = at }[Calendar.DAY_OF_WEEK] + 5) % 7] = count
    }.toList()

    private fun weekLabel(at: Long): String {
        // With Monday as the first day of the week, setting DAY_OF_WEEK to Monday moves a Sunday
        // back six days, not forward one.
        val monday = Calendar.getInstance().apply { firstDayOfWeek = Calendar.MONDAY; timeInMillis = at; set(Calendar.DAY_OF_WEEK, Calendar.MONDAY) }
        val format = SimpleDateFormat("dd/MM", Locale.getDefault())
        return format.format(monday.time) + " - " + format.format(monday.timeInMillis + 6 * day)
    }

    private fun pie(page: WeeklyStatsFragment) =
        page.binding.pieChart.data!!.getDataSetByIndex(0).entries.associate { it.label to it.value.toInt() }

    @Test
    fun statisticsShowsTheWeekThePendingPieTotalsUpcomingAndRange() {
        val page = openStatistics()
        val screen = page.binding
        // Three completed ("Stretch", "Read", "Sketch") and three pending ("Email", "Build app",
        // "Release").
        assertEquals(listOf("3", "3"), listOf(screen.completedText.s, screen.pendingText.s))
        // This week's bar holds the two tasks done today on today's weekday.
        assertEquals(week(now, 2), bars(page))
        assertEquals(weekLabel(now), screen.tvDateRange.s)
        // The next button is hidden while the current week is shown.
        assertEquals(View.INVISIBLE, screen.btnNext.visibility)
        // the pie: tasks done and due in the last seven days
        assertEquals(mapOf("Basic" to 2), pie(page))
        assertEquals(listOf("Basic"), texts(screen.legendLayout))
        val upcoming = rows(screen.recyclerView).flatMap(::texts)
        // Tasks due in one and two days are listed; the one due in twenty days is not.
        assertTrue(upcoming.containsAll(listOf("Email", "Build app")) && "Release" !in upcoming)

        click(screen.btnPrevious)
        assertEquals(weekLabel(now - 7 * day), screen.tvDateRange.s)
        // The week before holds only "Sketch".
        assertEquals(week(now - 7 * day, 1), bars(page))
        assertEquals(View.VISIBLE, screen.btnNext.visibility)
        click(screen.btnNext)
        assertEquals(weekLabel(now), screen.tvDateRange.s)
        assertEquals(week(now, 2), bars(page))
        assertEquals(View.INVISIBLE, screen.btnNext.visibility)

        // the range popup: the last 30 days take in the task done a week ago
        click(screen.btnRangeSelector)
        val menu = find(ListView::class.java, popup())!!
        val items = (0 until menu.adapter.count).map { menu.adapter.getItem(it) as MenuItem }
        // The range menu has three items, the first checked by default; position 2 selects the
        // 30-day range.
        assertEquals(listOf(R.id.b1, R.id.b2, R.id.b3), items.map { it.itemId })
        assertTrue(items[0].isChecked)
        assertTrue(menu.performItemClick(menu.getChildAt(2), 2, menu.adapter.getItemId(2)))
        settle()
        assertEquals("Last 30 days statistics", screen.tvStatsTitle.s)
        // The chosen range is stored in preferences under "selected_day_range".
        assertEquals(30, AppPreferences.prefs!!.getInt("selected_day_range", 0))
        // Thirty days take in "Sketch", so UI/UX joins the pie with 1.
        assertEquals(mapOf("Basic" to 2, "UI/UX" to 1), pie(page))

        // all time: the previous button steps back to the week before
        click(screen.btnRangeSelector)
        // Position 1 is the all-time range; the week buttons still step back a week.
        find(ListView::class.java, popup())!!.let { assertTrue(it.performItemClick(it.getChildAt(1), 1, it.adapter.getItemId(1))) }
        settle()
        click(screen.btnPrevious)
        assertEquals(weekLabel(now - 7 * day), screen.tvDateRange.s)
    }

    @Test
    fun statisticsBarsCountEachCompletionOnceWhenTheTasksChange() {
        val page = openStatistics()
        click(page.binding.btnPrevious)
        // Navigates away and back first, so the update below reaches a page that has already
        // reloaded its week.
        click(page.binding.btnNext)
        runBlocking {
            val basic = dao.getCategoryById(1)
            dao.insertCategory(basic.copy(catTaskList = basic.catTaskList.map {
                // Marks "Email" done now directly in the database, outside the screen.
                if (it.taskName == "Email") it.copy(taskStatus = true, completedDate = now) else it
            }))
        }
        // The completed count goes from 3 to 4.
        settle { page.binding.completedText.s == "4" }
        // Today's bar must show 3, not a count that includes a completion twice.
        assertEquals(week(now, 3), bars(page))

        // with the page removed while the home screen lives, a change reaches none of its observers
        page.parentFragmentManager.beginTransaction().remove(page).commitNow()
        runBlocking { dao.insertCategory(dao.getCategoryById(2).copy(catName = "Apps")) }
        // Waits until the view model's category list carries the new name; settle fails the test
        // by timeout if it never does.
        settle { page.viewModel.allCategories.value!!.any { it.catName == "Apps" } }
    }
}
