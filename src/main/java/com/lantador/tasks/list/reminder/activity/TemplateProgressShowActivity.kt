/*
 * Shows completion progress for a template task that arrives as JSON in the launching intent, on a
 * month calendar. onCreate optionally cancels the notification that opened the screen, then builds
 * the database-backed view model and parses the task. It formats the task's reminder time, starts
 * loadTemplateProgress in the lifecycle scope, and then wires up the calendar. The companion
 * functions look up the category by categoryId through viewModel and filter its tasks by name and
 * completion, so they work only after onCreate has set both fields. calendar and markedDates are
 * passed to the shared calendar setup and are the state the calendar view works from.
 */
package com.lantador.tasks.list.reminder.activity

import android.app.NotificationManager
import android.os.Bundle
import android.view.GestureDetector
import androidx.appcompat.app.AppCompatActivity
import app.tasks.sorting.TaskOrder
import listeners.ScreenBackCallback
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.lantador.tasks.list.reminder.RoomDataBase.AppDatabase
import com.lantador.tasks.list.reminder.RoomDataBase.CategoryDao
import com.lantador.tasks.list.reminder.RoomDataBase.MainViewModel
import com.lantador.tasks.list.reminder.RoomDataBase.Repository
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import app.logging.AppLog
import kotlinx.coroutines.launch
import app.binding.dialog.ActivityBinding
import app.tasks.sorting.SwipeGestureListener
import app.tasks.sorting.startOfDay
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import app.listeners.BackPressClickListener
import app.listeners.CalendarMonthAction
import app.listeners.GestureTouchListener
import app.listeners.MonthNavigationClickListener
import app.listeners.loadTemplateProgress
import notifications.ActiveNotificationRegistry
import notifications.ActiveNotifications as NotificationRegistry
import common.AppPreferences

class TemplateProgressShowActivity : AppCompatActivity() {


    /**
     * Passed by reference to setUpCalendar together with markedDates, so changes to either are
     * seen by the calendar setup code.
     */
    val calendar: Calendar = Calendar.getInstance()
    val markedDates = mutableSetOf<Long>()

    /**
     * Assigned only in setupCalendar, so any read before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var gestureDetector: GestureDetector

    lateinit var categoryDao: CategoryDao
    val bindingLazy = lazy(CalendarMonthAction(this, 0))
    lateinit var viewModel: MainViewModel
    /**
     * Nullable, but every companion function reads it with !!, and onCreate always assigns it,
     * with 0 when the cat_id extra is missing.
     */
    var categoryId: Int? = 0

    var templateTaskData: String? = null
    var templateTask: Task? = null
    var isFromNotification = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // Logging is on only when the Log_Event preference is exactly 1, and
        // AppPreferences.sharedPreferences must already be set or the !! throws.
        if (AppPreferences.sharedPreferences!!.getInt("Log_Event", 0) == 1) {
            AppLog.log("TemplateProgressShowActivity", "onCreate")
        }

        if (intent.getBooleanExtra("dismiss_notification", false)) {
            // -1 means the intent carried no id, and then nothing is cancelled.
            val notificationId = intent.getIntExtra("notificationId", -1)
            if (notificationId != -1) {
                val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

                // The id is cancelled and removed from each registry that holds it, so an id
                // present in both is cancelled twice, which NotificationManager tolerates.
                if (NotificationRegistry.ids.contains(notificationId)) {
                    nm.cancel(notificationId)
                    NotificationRegistry.ids.remove(notificationId)
                }
                if (ActiveNotificationRegistry.ids.contains(notificationId)) {
                    nm.cancel(notificationId)
                    ActiveNotificationRegistry.ids.remove(notificationId)
                }
                // Ids 1000 and 2000 are cancelled only once the matching registry has no ids left.
                if (NotificationRegistry.ids.isEmpty()) {
                    (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel(1000)
                }
                if (ActiveNotificationRegistry.ids.isEmpty()) {
                    (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel(2000)
                }
            }
        }

        categoryDao = AppDatabase.getDatabase(this).categoryDao()
        viewModel = MainViewModel(Repository(categoryDao, this))

        isFromNotification = intent.getBooleanExtra("isFromNotification", false)
        intent.getStringExtra("cat_name")
        categoryId = intent.getIntExtra("cat_id", 0)

        templateTaskData = intent.getStringExtra("template_task_data")

        // Parse the Task object only if data exists
        templateTask = if (!templateTaskData.isNullOrEmpty()) {
            // Blank or missing data leaves templateTask null.
            Gson().fromJson(templateTaskData, Task::class.java)
        } else {
            null
        }

        val backPressCallback = ScreenBackCallback(this, 12)
        onBackPressedDispatcher.addCallback(this, backPressCallback)

        binding.backButton.setOnClickListener(BackPressClickListener(backPressCallback, 7))

        val format = SimpleDateFormat("hh:mm a", Locale.getDefault())
        // Requires the template_task_data extra, because !! throws when templateTask is null;
        // "hh:mm a" gives 12-hour time, e.g. a reminder at 14:05 formats as 02:05 PM in an English
        // locale.
        val taskTimestamp = format.format(Date(templateTask!!.timeReminder))

        // Runs in lifecycleScope, so the work is cancelled when the activity is destroyed.
        lifecycleScope.launch { loadTemplateProgress(taskTimestamp) }

        setupCalendar()
    }

    companion object {
        const val DEFAULT_ZERO = 0
        /**
         * Counts the completed tasks in the category whose name equals taskTitle exactly; e.g.
         * three tasks with that name, two of them done, gives 2.
         */
        suspend fun countCompletedTasks(context: TemplateProgressShowActivity, taskTitle: String): Int {
            val category = context.viewModel.getCategoryById(context.categoryId!!)
            return category.catTaskList.count {
                it.taskName == taskTitle && it.taskStatus
            }
        }

        /**
         * Counts consecutive completion days, going back from the latest completion.
         */
        suspend fun countStreakDays(context: TemplateProgressShowActivity, taskTitle: String): Int {
            val category = context.viewModel.getCategoryById(context.categoryId!!)
            val tasks = category.catTaskList.filter {
                it.taskName == taskTitle && it.taskStatus
            }

            // Newest first, so the streak is the run of days that ends with the latest completion.
            val sorted = tasks.sortedWith(TaskOrder(3)).reversed()
            // lastDate 0 marks that no completion has been seen yet, so the first task always
            // starts the streak at 1.
            var streak = DEFAULT_ZERO
            var lastDate = DEFAULT_ZERO.toLong()
            for (task in sorted) {
                // Calendar days back to the previous completion: 23:00 and 01:00 the next morning
                // are one day apart and extend the streak, two days apart end it.
                val diffDays = Math.round((startOfDay(lastDate) - startOfDay(task.completedDate)) / (1000.0 * 60 * 60 * 24))
                // Another completion on the same day neither extends nor ends the streak.
                if (diffDays == 0L && lastDate != DEFAULT_ZERO.toLong()) continue
                // Example, newest first: completions on the 10th, 9th, 9th and 7th give 1, then 2,
                // the second 9th is skipped, and the 7th is 2 days back, which ends the streak at
                // 2.
                if (diffDays == 1L || lastDate == DEFAULT_ZERO.toLong()) {
                    streak++; lastDate = task.completedDate
                } else break
            }
            // No completed task with that name gives 0.
            return streak
        }

        /**
         * Collects the due dates of completed tasks with this name, and equal timestamps collapse
         * into one entry; the result is returned and markedDates is not changed here.
         */
        suspend fun loadDueDates(context: TemplateProgressShowActivity, taskTitle: String): MutableSet<Long> {
            val set = mutableSetOf<Long>()
            val category = context.viewModel.getCategoryById(context.categoryId!!)

            category.catTaskList.filter {
                it.taskName == taskTitle && it.taskStatus
            }.forEach { task ->
                set += task.dueDate
            }

            return set
        }
    }

    /**
     * The lazy builds the binding once, on its first read in onCreate; each later access only
     * casts that same value.
     */
    val binding: ActivityBinding
        get() = bindingLazy.value as ActivityBinding


    /**
     * The prev and next buttons and left and right swipes on the calendar grid use separate
     * listener objects built here, and gestureDetector is assigned before the grid's touch
     * listener is attached.
     */
    fun setupCalendar() {

        app.util.AppPreferences.setUpCalendar(
            this,
            binding.txMonthYear,
            binding.rvCalendar,
            binding.rvWeekdays,
            calendar,
            markedDates
        )

        binding.prevButton.setOnClickListener(MonthNavigationClickListener(this, 0))

        binding.nextButton.setOnClickListener(MonthNavigationClickListener(this, 1))

        gestureDetector = GestureDetector(
            this,
            SwipeGestureListener(CalendarMonthAction(this, 1),
                CalendarMonthAction(this, 2))
        )

        binding.rvCalendar.setOnTouchListener(GestureTouchListener(this))
    }


}
