/*
 * Robolectric tests for the home-screen widget and its settings screen. seed stores tasks in two
 * categories, and rows builds the widget service's factory to read the rows the launcher would
 * show. Clicks on the widget's RemoteViews, the settings screen and the pin screen are checked
 * through started intents, toasts, dialogs and SharedPreferences keys. home and work are set only
 * by seed, so any test that uses them must call seed first; the database is reset after each test.
 */
package com.lantador.tasks.list.reminder.widget

import android.appwidget.AppWidgetManager
import com.lantador.tasks.list.reminder.resetDatabase
import com.lantador.tasks.list.reminder.waitUntil
import com.lantador.tasks.list.reminder.await
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.tasks.sorting.startOfDay
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.ReminderApplication
import com.lantador.tasks.list.reminder.RoomDataBase.AppDatabase
import com.lantador.tasks.list.reminder.RoomDataBase.Category
import com.lantador.tasks.list.reminder.RoomDataBase.MainViewModel
import com.lantador.tasks.list.reminder.RoomDataBase.Repository
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
import com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity
import com.lantador.tasks.list.reminder.activity.WidgetActivity
import com.lantador.tasks.list.reminder.activity.WidgetSettingActivity
import common.AppPreferences
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WidgetTest {

    private val app = RuntimeEnvironment.getApplication() as ReminderApplication
    private val viewModel = MainViewModel(Repository(AppDatabase.getDatabase(app).categoryDao(), app))
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))
    /**
     * Assigned by seed to the first two seeded categories as saved with their tasks.
     */
    private lateinit var home: Category
    private lateinit var work: Category

    @Before
    fun setUp() {
        // Aligns SystemClock with the wall clock that seed uses for today.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
    }

    @After
    fun closeDatabase() {
        resetDatabase(app)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()



    /**
     * due is a day start, and the reminder is set 9 hours after it; for example, midnight gives
     * 09:00.
     */
    private fun task(category: Category, name: String, due: Long, done: Boolean = false) =
        Task(categoryId = category.catId, taskImg = 0, taskName = name, dueDate = due, completedDate = 0,
            timeReminder = due + 9 * HOUR, timeReminderBefore = 0, repeatTask = 0, reminderNote = "", repeatOn = emptyList(),
            taskStatus = done, subTaskList = emptyList(), isTemplateTask = false, isStartTask = false,
            attachmentList = emptyList(), reminderSelectedPosition = 0)

    /** Two categories with tasks due today (one done), tomorrow, and today in the other category. */
    private fun seed() {
        // Four tasks in total: three due today across both categories (one of them done) and one
        // due tomorrow, so the today views show 3 and all dates shows 4.
        val today = startOfDay(System.currentTimeMillis())
        val categories = viewModel.allCategories.await { it.size >= 9 }
        home = categories[0].copy(catTaskList = listOf(task(categories[0], "Wash car", today),
            task(categories[0], "Pay bills", today, done = true), task(categories[0], "Visit aunt", today + DAY)))
        work = categories[1].copy(catTaskList = listOf(task(categories[1], "Send report", today)))
        runBlocking { viewModel.updateCategory(home); viewModel.updateCategory(work) }
    }

    /** The rows the widget's list shows: the factory the widget's service hands to the launcher. */
    private fun rows(): RemoteViewsService.RemoteViewsFactory {
        val intent = Intent(app, ToDoListWidgetService::class.java)
        // The service is created through Robolectric and the factory built from the same intent;
        // onCreate must run before count or getViewAt is used.
        val factory = Robolectric.buildService(ToDoListWidgetService::class.java, intent).create().get().onGetViewFactory(intent)
        factory.onCreate()
        return factory
    }

    /**
     * Each row is inflated to read its name; a set ignores row order.
     */
    private fun RemoteViewsService.RemoteViewsFactory.names(): Set<String> = (0 until count).map {
        getViewAt(it).apply(app, FrameLayout(app)).text(R.id.widgetTaskName)
    }.toSet()

    /**
     * Expects a ColorDrawable background; any other drawable fails the cast.
     */
    private fun background(view: View?) = (view!!.background as ColorDrawable).color

    private fun View.click(id: Int) = findViewById<View>(id)!!.performClick()

    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /**
     * Depth-first search returning the first TextView whose text is exactly the given string.
     */
    private fun View.find(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }

    /** Measures and places a view the way its window would, so that its lists make their rows. */
    private fun <V : View> V.laidOut(): V = apply {
        // Exact 1000 by 2000 px specs let lists and RecyclerViews create their rows.
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 2000)
    }

    /** The popup window that opened last. */
    private fun popup(): View = shadowOf(app).latestPopupWindow.contentView.laidOut()

    /** Taps the row showing text in the popup window that opened last. */
    private fun tapPopupRow(text: String) {
        var row = popup().find(text)!!
        // Climbs from the matched text up to the RecyclerView's own child, which is the row view
        // that is clicked.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        idle()
    }

    /** The names in the settings screen's preview list. */
    private fun preview(screen: WidgetSettingActivity): Set<String> {
        val list: ListView = screen.binding.customListRecycler
        return (0 until list.adapter.count).map {
            // A null convertView inflates each preview row afresh.
            list.adapter.getView(it, null, list).text(R.id.task_name)
        }.toSet()
    }

    @Test
    fun widgetListsTodaysTasksAndItsButtonsOpenTheirScreens() {
        seed()
        val id = widgets.createWidget(ToDoListAppWidget::class.java, R.layout.widget_lay_new)
        val widget = widgets.getViewFor(id)
        // With no settings saved, the widget's background is white.
        assertEquals(app.getColor(R.color.white), background(widget.findViewById(R.id.rootView)))

        // no settings saved yet: today's tasks of every category
        val factory = rows()
        // Three rows: every category's tasks due today, including the done one; tomorrow's task is
        // left out.
        waitUntil("rows") { factory.count == 3 }
        assertEquals(setOf("Wash car", "Pay bills", "Send report"), factory.names())

        widget.click(R.id.settingId)
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(WidgetSettingActivity::class.java.name, settings.component!!.className)
        // The settings intent carries this widget's id.
        assertEquals(id, settings.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))

        widget.click(R.id.addTask)
        val add = shadowOf(app).nextStartedActivity
        assertEquals(AddNewTaskActivity::class.java.name, add.component!!.className)
        // The add screen accepts the widget's intent and stays open.
        assertFalse(Robolectric.buildActivity(AddNewTaskActivity::class.java, add).setup().get().isFinishing)

        // the launcher fills the widget's list from the factory, its rows marked as list items
        val list = widget.findViewById<ListView>(R.id.listViewTask)
        list.adapter = object : BaseAdapter() {
            override fun getCount() = factory.count
            override fun getItem(position: Int) = position
            override fun getItemId(position: Int) = position.toLong()
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View = factory.getViewAt(position)
                .also { it.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD) }.apply(app, parent)
        }
        // Taps the first row.
        list.laidOut().performItemClick(list.getChildAt(0), 0, 0)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(AllTaskListShowActivity::class.java.name, opened.component!!.className)
        assertTrue(opened.getBooleanExtra("FROM_WIDGET", false))
        // the task list opens on every category's tasks
        val taskList = Robolectric.buildActivity(AllTaskListShowActivity::class.java, opened).setup().get()
        waitUntil("task list") { taskList.binding.recyclerView.adapter!!.itemCount > 0 }
    }

    @Test
    fun settingsScreenFiltersThePreviewAndSaveUpdatesTheWidget() {
        seed()
        // two widgets placed; the settings are opened from the first
        val (id, other) = widgets.createWidgets(ToDoListAppWidget::class.java, R.layout.widget_lay_new, 2).toList()
        widgets.getViewFor(id).click(R.id.settingId)
        val screen = Robolectric.buildActivity(WidgetSettingActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // one widget service for the whole device, as on Android (the shadow keeps widgets per context)
        Shadow.extract<ShadowContextImpl>(screen.baseContext).setSystemService(Context.APPWIDGET_SERVICE, AppWidgetManager.getInstance(app))
        val binding = screen.binding
        // Defaults when nothing is saved: today and all tasks.
        assertEquals(app.getString(R.string.today), binding.timeScopeText.text.toString())
        assertEquals(app.getString(R.string.all_tasks), binding.categoryFilterText.text.toString())
        waitUntil("preview") { preview(screen) == setOf("Wash car", "Pay bills", "Send report") }

        // theme colour: the third colour of the row
        binding.colorRecycler.laidOut().findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(app.getColor(R.color.colorPrimary2), background(binding.colorPreview))

        binding.timeScopeButton.performClick()
        tapPopupRow(app.getString(R.string.all_date))
        assertEquals(app.getString(R.string.all_date), binding.timeScopeText.text.toString())
        // All dates shows all four seeded tasks.
        waitUntil("all dates") { preview(screen).size == 4 }

        binding.categoryButton.performClick()
        waitUntil("category popup") { popup().find(home.catName) != null }
        tapPopupRow(home.catName)
        assertEquals(home.catName, binding.categoryFilterText.text.toString())
        // Only home's three tasks remain, tomorrow's included.
        waitUntil("one category") { preview(screen) == setOf("Wash car", "Pay bills", "Visit aunt") }

        binding.switchMode.performClick()
        // The switch limits the preview to completed tasks.
        waitUntil("completed only") { preview(screen) == setOf("Pay bills") }

        binding.menuButton.performClick()
        idle()
        assertTrue(screen.isFinishing)
        val prefs = AppPreferences.sharedPreferences!!
        assertEquals(app.getString(R.string.all_date), prefs.getString("time_scope", null))
        assertEquals(home.catName, prefs.getString("category_filter", null))
        assertTrue(prefs.getBoolean("check_switch_mode", false))
        // The theme is stored as the colour resource id, not as the resolved colour value.
        assertEquals(R.color.colorPrimary2, prefs.getInt("widget_theme_tab", 0))
        // the widgets take the new colour and their list the new filter
        for (widget in listOf(id, other)) {
            assertEquals("widget $widget", app.getColor(R.color.colorPrimary2), background(widgets.getViewFor(widget).findViewById(R.id.rootView)))
        }
        val factory = rows()
        // The factory reads the saved filters: all dates, home and completed leave only Pay bills.
        waitUntil("filtered rows") { factory.count == 1 }
        assertEquals(setOf("Pay bills"), factory.names())
    }

    @Test
    fun settingsReopenWithTheSavedChoicesAndBackSavesNothing() {
        seed()
        // commit writes synchronously, so the screen reads these values when it is created.
        AppPreferences.sharedPreferences!!.edit().putString("time_scope", app.getString(R.string.all_date))
            .putString("category_filter", work.catName).putBoolean("check_switch_mode", false)
            .putInt("widget_theme_tab", R.color.colorPrimary4).commit()
        val screen = Robolectric.buildActivity(WidgetSettingActivity::class.java).setup().get()
        val binding = screen.binding
        assertEquals(app.getString(R.string.all_date), binding.timeScopeText.text.toString())
        assertEquals(work.catName, binding.categoryFilterText.text.toString())
        assertFalse(binding.switchMode.isChecked)
        assertEquals(app.getColor(R.color.colorPrimary4), background(binding.colorPreview))
        // All dates, work and not completed leave only Send report.
        waitUntil("preview") { preview(screen) == setOf("Send report") }

        binding.switchMode.performClick()
        // work has no completed task.
        waitUntil("completed only") { preview(screen).isEmpty() }
        binding.saveButton.performClick()
        assertTrue(screen.isFinishing)
        // Read with a default of true, so the stored false has to still be there for the check to
        // pass.
        assertFalse(AppPreferences.sharedPreferences!!.getBoolean("check_switch_mode", true))
    }

    @Test
    fun widgetRowsFollowTaskChangesWithoutARefreshFromTheLauncher() {
        seed()
        val factory = rows()
        waitUntil("rows") { factory.count == 3 }
        val today = startOfDay(System.currentTimeMillis())
        // Adds a task due today to work; the count is expected to rise to 4 without
        // onDataSetChanged being called.
        runBlocking { viewModel.updateCategory(work.copy(catTaskList = work.catTaskList + task(work, "Book flights", today))) }
        waitUntil("new task listed") { factory.count == 4 }
        assertTrue("Book flights" in factory.names())
        // a row asked for after the list shrank is left empty instead of failing
        assertEquals("", factory.getViewAt(99).apply(app, FrameLayout(app)).text(R.id.widgetTaskName))
    }

    @Test
    fun widgetScreenPinsTheWidgetOrTellsHowToRemoveIt() {
        val screen = Robolectric.buildActivity(WidgetActivity::class.java, Intent(app, WidgetActivity::class.java)).setup().get()
        val page = screen.window.decorView
        fun dialog() = ShadowDialog.getLatestDialog()

        page.click(R.id.widgetContainer)
        val pin = dialog()
        // By default the shadow does not support pin requests, so a failure toast appears and the
        // dialog closes.
        pin.window!!.decorView.click(R.id.btnPinWidget)
        assertEquals("Pinning widgets is not supported on your device", ShadowToast.getTextOfLatestToast())
        assertFalse(pin.isShowing)

        // Once pin requests are supported, the same tap shows the success toast.
        widgets.setRequestPinAppWidgetSupported(true)
        page.click(R.id.widgetContainer)
        dialog().window!!.decorView.click(R.id.btnPinWidget)
        assertEquals("Widget pinning request sent successfully!", ShadowToast.getTextOfLatestToast())

        page.click(R.id.widgetContainer)
        val ask = dialog()
        // The remove button closes the choice dialog and opens an information dialog, which Done
        // then closes.
        ask.window!!.decorView.click(R.id.btnRemoveWidget)
        assertFalse(ask.isShowing)
        val info = dialog()
        assertTrue(info.isShowing)
        info.window!!.decorView.click(R.id.btnDone)
        assertFalse(info.isShowing)

        page.click(R.id.back)
        // The back view finishes the screen.
        assertTrue(screen.isFinishing)
    }

    private companion object {
        /**
         * Millisecond constants: 3 600 000 and 86 400 000.
         */
        const val HOUR = 60 * 60 * 1000L
        const val DAY = 24 * HOUR
    }
}
