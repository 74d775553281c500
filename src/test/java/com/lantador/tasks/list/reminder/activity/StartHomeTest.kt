/*
 * Drives the app's first-run screens and home screen under Robolectric, building activities,
 * clicking their views and then checking which screen was started next, what the preferences hold
 * and what the views show. The shared helpers idle the paused main looper after each click, draw
 * frames so the drawer animation can advance, and poll LiveData until a wanted value arrives.
 * After every test the database is reset and the default locale is restored, because the
 * activities change both. Tests that reach the task form or a category tile first grant
 * notification and exact-alarm permission; without that grant, home asks for permission and starts
 * no screen.
 */
package com.lantador.tasks.list.reminder.activity

import android.Manifest.permission.POST_NOTIFICATIONS
import com.lantador.tasks.list.reminder.resetDatabase
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat.START
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.listeners.HomeUpdateAndFilter
import app.tasks.ui.CategoryListFragment
import app.tasks.ui.WeeklyStatsFragment
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.gson.Gson
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.Category
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.backuprestore.BackUpAndRestoreActivity
import common.AppPreferences
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import wrappers.CallbackAdapter
import java.time.Duration
import java.util.Locale

/** Intro, language, category picker, the home shell and its drawer, the update check, the categories page. */
@RunWith(RobolectricTestRunner::class)
class StartHomeTest {

    /**
     * The Robolectric application serves as the context, and shadowOf(app) reads the activities
     * that were started from it.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is a getter rather than a stored value, so each use reads AppPreferences.prefs as it is
     * at that moment.
     */
    private val prefs get() = AppPreferences.prefs
    private val locale = Locale.getDefault()

    @After
    fun closeDatabase() {
        // This runs after every test, failed ones included, because JUnit runs @After methods
        // regardless of the outcome.
        resetDatabase(app)
        Locale.setDefault(locale) // BaseActivity sets the saved language as the default
    }

    /**
     * Advances the paused main looper by 100 ms of virtual time, which runs posted work and short
     * delays so that assertions see the settled state.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Half a second of drawn frames: the drawer slides only while it is drawn. */
    private fun frames(activity: Activity) = repeat(25) {
        // Draws the whole window into a 1x1 bitmap and discards the pixels, because only the draw
        // pass matters. 25 frames of 20 ms each add up to 500 ms.
        activity.window.decorView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    /**
     * performClick returns whether a listener handled the click, and also keeps that Boolean while
     * the looper idles afterwards.
     */
    private fun click(view: View) = view.performClick().also { idle() }

    private fun str(id: Int) = app.getString(id)

    /** The next screen the app opened (the system's permission dialog is not one). */
    private fun next(): Intent? = generateSequence { shadowOf(app).nextStartedActivity }
        .firstOrNull { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" }

    /**
     * next() drains the recorded starts in order and skips permission requests, so each intent is
     * consumed once. This helper fails with a NullPointerException if nothing else was started,
     * and fails the assertion if the component is not T. It returns the intent so its extras can
     * be read or it can be opened.
     */
    private inline fun <reified T : Activity> opened(): Intent = next()!!.also { assertEquals(T::class.java.name, it.component?.className) }

    /**
     * setup() takes the activity through create, start and resume. Passing an intent returned by
     * opened() starts the screen with exactly the extras the app sent.
     */
    private inline fun <reified T : Activity> open(intent: Intent = Intent(app, T::class.java)): T =
        Robolectric.buildActivity(T::class.java, intent).setup().get().also { idle() }

    /**
     * Returns the resource id the drawable was inflated from. A view that is not an ImageView
     * throws ClassCastException.
     */
    private fun drawnFrom(view: View) = shadowOf((view as ImageView).drawable).createdFromResId

    private fun textOf(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Returns only attached children, so for a pager or RecyclerView these are the views laid out,
     * not every adapter item.
     */
    private fun children(group: ViewGroup) = (0 until group.childCount).map { group.getChildAt(it) }

    /**
     * The empty observer makes the LiveData active so it delivers values. The loop then idles the
     * looper and sleeps 10 ms of real time between checks, and fails after 10 s with the last
     * value it saw.
     */
    private fun <T> LiveData<T>.await(until: (T) -> Boolean): T {
        observeForever { }
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            // Idling lets main-thread posts of new values land, while the sleep below gives
            // background work real time to finish.
            idle()
            value?.let { if (until(it)) return it }
            check(System.currentTimeMillis() < deadline) { "no matching value: $value" }
            Thread.sleep(10)
        }
    }

    /** Home, as the splash or the picker opens it, once the seeded categories are in. */
    private fun home(): HomeActivity = open<HomeActivity>().also { h -> h.viewModel.allCategories.await { it.size >= 9 } }

    /**
     * Home needs both grants before it moves on from a tile or the add button;
     * permissionAnswersLeadOnFromWhereTheyWereAsked shows what happens without them.
     */
    private fun grantAll() {
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    /**
     * Every field is zero, false or empty. categoryId is 0 because the task is stored through the
     * catTaskList of the category it is copied into.
     */
    private fun task(name: String) = Task(categoryId = 0, taskImg = 0, taskName = name, dueDate = 0, completedDate = 0,
        timeReminder = 0, timeReminderBefore = 0, repeatTask = 0, reminderNote = "", repeatOn = emptyList(), taskStatus = false,
        subTaskList = emptyList(), isTemplateTask = false, isStartTask = false, attachmentList = emptyList(), reminderSelectedPosition = 0)

    /**
     * single() fails unless exactly one CategoryListFragment exists, so calling this also checks
     * that the task page was created.
     */
    private fun page(home: HomeActivity) = home.supportFragmentManager.fragments.filterIsInstance<CategoryListFragment>().single().binding

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, and !!
     * turns that into an exception.
     */
    private fun tile(rows: RecyclerView, i: Int) = rows.findViewHolderForAdapterPosition(i)!!.itemView

    @Test
    fun introNextWalksTheSlidesThenOpensLanguage() {
        val intro = open<IntroActivity>()
        val pager = intro.binding.viewPager
        // Only attached pages are read, which is why the checks use contains rather than an index.
        fun titles() = children(pager).map { textOf(it, R.id.txSlideTitle) }
        assertEquals(3, pager.adapter!!.count)
        assertTrue(titles().contains(str(R.string.set_reminder_title)))
        click(intro.binding.btnNext)
        assertEquals(1, pager.currentItem)
        assertEquals(R.drawable.intro_dot_selected, drawnFrom(intro.binding.ivDot2))
        click(intro.binding.btnNext)
        assertEquals(2, pager.currentItem)
        assertTrue(titles().contains(str(R.string.phone_settings_title)))
        // Before the last Next, the flag is still unset and no screen has started.
        assertFalse(prefs.getBoolean("isIntroCheck", false))
        assertNull(next())

        // Next on the third slide sets isIntroCheck and goes to LanguageActivity, because
        // isLngCheck is still unset here.
        click(intro.binding.btnNext)
        assertTrue(prefs.getBoolean("isIntroCheck", false))
        opened<LanguageActivity>()
        assertTrue(intro.isFinishing)
    }

    @Test
    fun introBackLeavesItUnseenAndSkipGoesOnToThePicker() {
        val first = open<IntroActivity>()
        // Back on the first launch finishes the intro without setting the flag.
        first.onBackPressedDispatcher.onBackPressed()
        assertTrue(first.isFinishing)
        assertNull(next())
        assertFalse(prefs.getBoolean("isIntroCheck", false))

        // With isLngCheck already true, Skip bypasses LanguageActivity and goes straight to the
        // picker.
        prefs.edit().putBoolean("isLngCheck", true).commit()
        val intro = open<IntroActivity>()
        click(intro.binding.btnSkip)
        assertTrue(prefs.getBoolean("isIntroCheck", false))
        opened<FavoriteListActivity>()
        assertTrue(intro.isFinishing)
    }

    /**
     * Returns the names of the attached rows that show the selected radio drawable. Comparing
     * against a one-item list checks that exactly one row is marked.
     */
    private fun marked(rows: RecyclerView) = children(rows)
        .filter { drawnFrom(it.findViewById(R.id.imgSelection)) == R.drawable.radio_buton_select }.map { textOf(it, R.id.txLngName) }

    @Test
    fun languageDoneSavesTheTappedOneAndOpensThePickerInIt() {
        val language = open<LanguageActivity>()
        val rows = language.findViewById<RecyclerView>(R.id.rvLanguage)
        assertEquals(9, rows.adapter!!.itemCount)
        // The back icon is hidden on first run; from the drawer it is shown (see the
        // drawer-language test).
        assertEquals(View.GONE, language.findViewById<View>(R.id.back).visibility)
        assertEquals(listOf(str(R.string.english)), marked(rows))
        // Tapping row 1 moves the mark from English to French before anything is saved.
        click(tile(rows, 1))
        assertEquals(listOf(str(R.string.french)), marked(rows))

        click(language.findViewById(R.id.btnDone))
        assertEquals("fr", prefs.getString("Check_code", null))
        assertTrue(prefs.getBoolean("isLngCheck", false))
        assertTrue(language.isFinishing)
        // Opening the picker with the intent the language screen sent shows it in the saved
        // language, so the first tile reads in French.
        val picker = open<FavoriteListActivity>(opened<FavoriteListActivity>())
        assertEquals("fr", picker.resources.configuration.locales[0].language)
        assertEquals("Éducation", textOf(picker.findViewById<GridView>(R.id.gridView).getChildAt(0), R.id.catname))
    }

    @Test
    fun pickerTogglesTilesAndDoneSavesTheNamesThenOpensHome() {
        val picker = open<FavoriteListActivity>()
        val grid = picker.findViewById<GridView>(R.id.gridView)
        assertEquals(8, grid.adapter.count)
        assertEquals(str(R.string.education), textOf(grid.getChildAt(0), R.id.catname))
        // The clicks go to tiles 2, 0, 1 and then 1 again. Tile 1 is toggled twice and ends
        // unselected, leaving tiles 0 and 2 selected.
        for (i in listOf(2, 0, 1, 1)) click(grid.getChildAt(i))
        assertEquals(R.drawable.picker_select, drawnFrom(grid.getChildAt(0).findViewById(R.id.select)))
        assertEquals(R.drawable.picker_unselect, drawnFrom(grid.getChildAt(1).findViewById(R.id.select)))

        click(picker.findViewById(R.id.btnDone))
        // The names are saved as a JSON string array. The order is education and then chores,
        // which is tile order rather than the order of the clicks, since tile 2 was clicked first.
        val saved = Gson().fromJson(prefs.getString("selected_categories", null), Array<String>::class.java).toList()
        assertEquals(listOf(str(R.string.education), str(R.string.chores)), saved)
        opened<HomeActivity>()
        assertTrue(picker.isFinishing)
    }

    @Test
    fun homeTabsAddAndBack() {
        // Without the grants, the add click below would ask for permission instead of opening
        // AddNewTaskActivity.
        grantAll()
        val home = home()
        val b = home.binding
        // Task tab first, Mine tab second
        fun tabColors() = listOf(R.id.tvTask, R.id.tvMine).map { home.findViewById<TextView>(it).currentTextColor }
        val red = ContextCompat.getColor(app, R.color.taskRed)
        val plain = ContextCompat.getColor(app, R.color.buttonText)
        assertEquals(2, b.pager.adapter!!.itemCount)
        assertEquals(0, b.pager.currentItem)
        // Called only for its single() check that the category page exists on tab 0.
        page(home)
        assertEquals(listOf(red, plain), tabColors())

        click(b.rlMine)
        assertEquals(1, b.pager.currentItem)
        // The menu icon is shown only on the task tab.
        assertEquals(View.GONE, b.menuIcon.visibility)
        assertEquals(listOf(plain, red), tabColors())
        assertEquals(1, home.supportFragmentManager.fragments.filterIsInstance<WeeklyStatsFragment>().size)
        click(b.rlTask)
        assertEquals(0, b.pager.currentItem)
        assertEquals(View.VISIBLE, b.menuIcon.visibility)

        click(b.menuIcon)
        opened<ManageCategoryActivity>()
        // With categories present, the add area opens the task form. With none, it opens
        // ManageCategoryActivity (see withNoCategoriesThePageHidesAndAddGoesToManageCategories).
        click(b.contentContainer)
        opened<AddNewTaskActivity>()

        b.profileIcon.performClick()
        frames(home)
        assertTrue(b.navDrawer.isDrawerOpen(START))
        // The first back closes the open drawer and keeps home. Only the second back finishes the
        // activity.
        home.onBackPressedDispatcher.onBackPressed()
        frames(home)
        assertFalse(b.navDrawer.isDrawerOpen(START))
        assertFalse(home.isFinishing)
        home.onBackPressedDispatcher.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun drawerItemsOpenTheirScreensAndClose() {
        val home = home()
        val drawer = home.binding.navDrawer
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName
        assertEquals(app.getString(R.string.v, version), home.binding.toolbar.tvVersion.text.toString())
        // Each item is tapped with the drawer fully open, and the drawer must have slid shut
        // afterwards, so frames are drawn on both sides of the tap.
        fun pick(item: Int) {
            home.binding.profileIcon.performClick()
            frames(home)
            assertTrue(drawer.isDrawerOpen(START))
            home.findViewById<View>(item).performClick()
            frames(home)
            assertFalse(drawer.isDrawerOpen(START))
        }
        pick(R.id.itemLanguage)
        // The drawer marks the language screen with IsFromSetting, which the drawer-language test
        // relies on to show the back icon.
        assertTrue(opened<LanguageActivity>().getBooleanExtra("IsFromSetting", false))
        pick(R.id.itemCategory); opened<ManageCategoryActivity>()
        pick(R.id.itemFavorite); opened<FavoriteTaskActivity>()
        pick(R.id.itemWidget); opened<WidgetActivity>()
        pick(R.id.itemBackup); opened<BackUpAndRestoreActivity>()
        pick(R.id.itemRate)
        val store = "play.google.com/store/apps/details?id=${app.packageName}"
        // Robolectric does not check that an activity can handle an intent by default, so the
        // market link is recorded as started.
        assertEquals(Intent.ACTION_VIEW to "market://details?id=${app.packageName}", next()!!.let { it.action to it.dataString })
        pick(R.id.itemShare)
        // Share starts a chooser, so the SEND intent is read from the chooser's EXTRA_INTENT.
        @Suppress("DEPRECATION") val send = next()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!! // in a chooser
        assertEquals(Intent.ACTION_SEND to "text/plain", send.action to send.type)
        // The shared text is the app name, then a space, a newline and another space, then the web
        // store link.
        assertEquals(str(R.string.app_name) + " \n http://$store", send.getStringExtra(Intent.EXTRA_TEXT))
        pick(R.id.itemPrivacy)
        val privacy = next()!!
        assertEquals(Intent.ACTION_VIEW to "https://policy.example/privacy", privacy.action to privacy.dataString)
        assertTrue(privacy.hasCategory(Intent.CATEGORY_BROWSABLE))

        // without a store app, rate opens the web store page
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("http://$store"))
        // Registers a handler for the web store link only, so the market link has none.
        shadowOf(app.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        // With checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException. Rate then falls back to the web link.
        shadowOf(app).checkActivities(true)
        pick(R.id.itemRate)
        assertEquals(web.dataString, next()!!.dataString)
    }

    @Test
    fun drawerLanguageBackKeepsTheSavedOneAndDoneReopensHome() {
        // Intro and language are already done and German is saved, which is the state in which
        // home is reached from the splash.
        prefs.edit().putBoolean("isIntroCheck", true).putBoolean("isLngCheck", true).putString("Check_code", "de").commit()
        val home = home()
        home.binding.profileIcon.performClick()
        frames(home)
        click(home.findViewById(R.id.itemLanguage))
        // The same drawer intent is opened twice below, once for each way of leaving the screen.
        val fromDrawer = opened<LanguageActivity>()

        // a tap, then the back icon: the saved language stays
        val first = open<LanguageActivity>(fromDrawer)
        val rows = first.findViewById<RecyclerView>(R.id.rvLanguage)
        assertEquals(listOf("Deutsch"), marked(rows)) // the screen is in the saved language
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.back).visibility)
        // Tapping English and then Back must not save the tap.
        click(tile(rows, 0))
        click(first.findViewById(R.id.back))
        assertTrue(first.isFinishing)
        assertNull(next())
        assertEquals("de", prefs.getString("Check_code", null))

        val second = open<LanguageActivity>(fromDrawer)
        click(tile(second.findViewById(R.id.rvLanguage), 0))
        click(second.findViewById(R.id.btnDone))
        // Done saves the tapped language, replacing "de" with "en".
        assertEquals("en", prefs.getString("Check_code", null))
        val clearTask = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Both flags must be set; together they clear the existing task before home starts again.
        assertEquals(clearTask, opened<HomeActivity>().flags and clearTask)
        assertTrue(second.isFinishing)
    }

    @Test
    fun updateCheckStartsOnlyAnImmediateFlow() {
        // on a validated network home asks Play for the update info (not served here: home just stays up)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Marks the active network as validated, the condition under which home asks for update
        // info.
        val validated = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NET_CAPABILITY_VALIDATED) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, validated)
        val home = home()
        assertFalse(home.isFinishing)

        fun flowShown(setUp: FakeAppUpdateManager.() -> Unit): Boolean {
            // FakeAppUpdateManager from Play Core's testing package reports whatever setUp
            // configures.
            val manager = FakeAppUpdateManager(home).apply(setUp)
            // the listener HomeActivity hangs on the update info, with Play's fake manager
            manager.appUpdateInfo.addOnSuccessListener(CallbackAdapter(HomeUpdateAndFilter(0, manager, home), 19))
            // Idling lets the success listener run before the flow state is read.
            idle()
            return manager.isImmediateFlowVisible
        }
        // An update with version code 2 is offered in each case, but only the IMMEDIATE type makes
        // home start the flow.
        assertTrue(flowShown { setUpdateAvailable(2, AppUpdateType.IMMEDIATE) })
        assertFalse(flowShown { setUpdateAvailable(2, AppUpdateType.FLEXIBLE) })
        assertFalse(flowShown { setUpdateNotAvailable() })
    }

    @Test
    fun categoriesPageOpensTemplatesOrTheTaskList() {
        grantAll()
        val home = home()
        val seeded = home.viewModel.allCategories.value!!
        runBlocking {
            // Category 1 gains one task, and a new "Reminder" category with two tasks brings the
            // count from 9 to 10.
            home.viewModel.updateCategory(seeded[1].copy(catTaskList = listOf(task("Write tests"))))
            home.viewModel.insertCategory(Category(0, 0, str(R.string.Reminder), listOf(task("a"), task("b"))))
        }
        // Waits until both writes show: 10 categories, one of them holding a single task.
        home.viewModel.allCategories.await { list -> list.size == 10 && list.any { it.catTaskList.size == 1 } }
        val page = page(home)
        assertEquals(View.VISIBLE, page.categoryHeader.visibility)
        // "Reminder" is left out of the grid, its tasks are in the total
        assertEquals("(3)", page.txTotalTask.text.toString())
        assertEquals(9, page.rvCategories.adapter!!.itemCount)
        assertEquals(seeded[1].catName, textOf(tile(page.rvCategories, 1), R.id.txCategoryName))
        assertEquals("(1)", textOf(tile(page.rvCategories, 1), R.id.txTotalTask))

        // Tile 0 has no tasks and opens templates with its name and id. Tile 1, which now holds a
        // task, opens the task list for its id.
        click(tile(page.rvCategories, 0))
        val templates = opened<TaskTemplateActivity>()
        assertEquals(seeded[0].catName to seeded[0].catId, templates.getStringExtra("cat_name") to templates.getIntExtra("cat_id", -1))
        click(tile(page.rvCategories, 1))
        assertEquals(seeded[1].catId, opened<AllTaskListShowActivity>().getIntExtra("cat_id", -1))
        click(page.layoutAddTask)
        val all = opened<AllTaskListShowActivity>()
        // The add area opens the list of all tasks with cat_id 0.
        assertEquals(str(R.string.all_tasks) to 0, all.getStringExtra("cat_name") to all.getIntExtra("cat_id", -1))
    }

    @Test
    fun withNoCategoriesThePageHidesAndAddGoesToManageCategories() {
        grantAll()
        val home = home()
        val page = page(home)
        // Deletes every category together with its tasks.
        runBlocking { home.viewModel.allCategories.value!!.forEach { home.viewModel.deleteCategoryWithTasks(it.catId) } }
        home.viewModel.allCategories.await { it.isEmpty() }
        assertEquals(View.GONE, page.categoryHeader.visibility)
        assertEquals(View.GONE, page.categoryContainer.visibility)
        // With no categories left, the add area goes to ManageCategoryActivity instead of the task
        // form.
        click(home.binding.contentContainer)
        opened<ManageCategoryActivity>()
    }

    @Test
    fun permissionAnswersLeadOnFromWhereTheyWereAsked() {
        // No grantAll here, so POST_NOTIFICATIONS starts out not granted.
        val home = home()
        // Checks that the last request asked for notifications only and that nothing has started
        // yet. It then grants the permission, hands the answer to home and returns the request
        // code.
        fun allow(): Int {
            val request = shadowOf(home).lastRequestedPermission
            assertEquals(listOf(POST_NOTIFICATIONS), request.requestedPermissions.toList())
            assertNull(next())
            shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
            home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_GRANTED))
            idle()
            return request.requestCode
        }
        // a category tile: the answer reaches the categories page, which opens that category (not the task form)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // The tile click asks for permission first. Once the answer arrives, the category opens.
        click(tile(page(home).rvCategories, 0))
        allow()
        opened<TaskTemplateActivity>()

        // add: once notifications are allowed, the exact-alarm setting is asked for, with a message
        shadowOf(app).denyPermissions(POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        click(home.binding.contentContainer)
        // The add path asks for notifications with request code 101.
        assertEquals(101, allow())
        assertEquals(str(R.string.please_enable_the_permission_to_proceed), ShadowToast.getTextOfLatestToast())
        val settings = shadowOf(home).nextStartedActivityForResult
        // The exact-alarm settings screen is started for a result with request code 102.
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM to 102, settings.intent.action to settings.requestCode)
    }
}
