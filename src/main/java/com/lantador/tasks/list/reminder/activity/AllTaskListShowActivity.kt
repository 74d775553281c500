/*
 * Lists tasks in a RecyclerView for the category named in the launching Intent, or under the
 * all-tasks title when no name arrives, and keeps the state a quick-edit dialog reads and writes
 * while changing one task. Categories are observed from the database-backed view model for the
 * life of the activity, and adding a task first checks exact alarm permission, then launches the
 * add screen through a result launcher. The companion methods paint one option row selected among
 * a group and, for time options, turn the label into hour and minute. applyReminderText turns a
 * reminder label, or the gap between reminder and due time, into a label, millis and row index and
 * writes the label to reminderBinding; refreshReminderTime reads that label back to show the
 * reminder clock time, so it depends on applyReminderText having run first.
 */
package com.lantador.tasks.list.reminder.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import listeners.ScreenBackCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import app.logging.AppLog
import base.BaseActivity
import handlers.ActivityRef
import listeners.ScreenClickListener
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.AppDatabase
import com.lantador.tasks.list.reminder.RoomDataBase.MainViewModel
import com.lantador.tasks.list.reminder.RoomDataBase.Repository
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.adapter.ClickActionListener
import com.lantador.tasks.list.reminder.adapter.TaskListAdapter
import dialogs.DeleteDialogBinding
import common.AppPreferences
import app.binding.dialog.ListPanelBinding
import app.binding.dialog.SettingsRowsBinding
import app.binding.dialog.SwitchRowBinding
import app.binding.dialog.TimePickerDialogBinding
import app.listeners.ActivityBindingFactory2
import app.listeners.CategoryListObserver
import app.listeners.FunctionObserverAdapter
import app.listeners.updateTaskCoroutine
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import app.util.AppUtils

class AllTaskListShowActivity : BaseActivity() {

    /**
     * Main layout, created on first access in setContentView; the cast to ListPanelBinding fails
     * for any other type.
     */
    val binding by lazy {
        ActivityBindingFactory2(this, 0).invoke() as ListPanelBinding
    }
    /**
     * Reminder and repeat rows are separate lazy properties, each calling the factory with kind 1
     * on its own first access; reminderBinding's switch and value text hold the reminder state
     * used by the methods below.
     */
    val reminderBinding by lazy { ActivityBindingFactory2(this, 1).invoke() as SwitchRowBinding }
    val repeatBinding by lazy { ActivityBindingFactory2(this, 1).invoke() as SwitchRowBinding }

    companion object {
        private const val LOG_DISABLED = 0  // Logging disabled

        /**
         * Single-choice highlight for the five rows of a SettingsRowsBinding: all rows and texts
         * go back to the unselected look, then only rowView and valueTextView are highlighted, so
         * these should be one of the listed pairs. The chosen text and index are stored on the
         * activity, and since selectedIndex is delegated to selectedOptionIndex the quick-edit
         * listeners see the same index.
         */
        @JvmStatic
        fun selectOption(
            u: SettingsRowsBinding,
            activity: AllTaskListShowActivity,
            rowView: View,
            valueTextView: TextView,
            index: Int
        ) {

            // Reset previously selected row
            val allOptionsRows = listOf(u.rowTwoLayout,u.rowOneLayout,u.rowFourLayout,u.rowThreeLayout, u.rowFiveLayout)
            val allValueTexts = listOf(u.detailText,u.summaryText,u.extraText,u.hintText, u.footerText)

            allOptionsRows.forEach {
                it.setBackgroundResource(R.drawable.fill_dot_circle_background)
            }
            allValueTexts.forEach {
                it.setTextColor(ContextCompat.getColor(activity, R.color.fillTextColor))
            }

            // Highlight the newly selected row
            rowView.setBackgroundResource(R.drawable.dot_circle_background)
            valueTextView.setTextColor(ContextCompat.getColor(activity, R.color.selectRowColor))

            // Update activity variables
            activity.selectedTimeText = valueTextView.text.toString()
            activity.selectedOptionIndex = index
        }

        /**
         * Looks up the option's label from its string resource and hands everything to
         * applyTimeSelection, which also moves the picker when the label is a time.
         */
        @JvmStatic
        fun selectTimeOption(
            activity: AllTaskListShowActivity,
            allOptionsContainers: List<RelativeLayout>,
            allRadioImageViews: List<TextView>,
            u: TimePickerDialogBinding,
            containerToSelect: View,
            textViewToColor: TextView,
            stringRes: Int
        ) {
            applyTimeSelection(
                allOptionsRows = allOptionsContainers,
                allValueTexts = allRadioImageViews,
                activity = activity,
                u = u,
                rowView = containerToSelect,
                valueTextView = textViewToColor,
                newText = activity.getString(stringRes)
            )
        }

        /**
         * Same highlight rule as selectOption, then moves the time picker and the activity's
         * reminderHour and reminderMinute to the chosen time.
         */
        @JvmStatic
        fun applyTimeSelection(
            allOptionsRows: List<RelativeLayout>,
            allValueTexts: List<TextView>,
            activity: AllTaskListShowActivity,
            u: TimePickerDialogBinding,
            rowView: View,
            valueTextView: TextView,
            newText: String?
        ) {
            // Reset all
            allOptionsRows.forEach {
                it.setBackgroundResource(R.drawable.fill_dot_circle_background)
            }
            allValueTexts.forEach {
                it.setTextColor(ContextCompat.getColor(activity, R.color.fillTextColor))
            }
            // Highlight current
            rowView.setBackgroundResource(R.drawable.dot_circle_background)
            valueTextView.setTextColor(ContextCompat.getColor(activity, R.color.selectRowColor))

            // Apply time
            val finalText = when (newText) {
                activity.getString(R.string.remind_1pm) -> "13:00"
                activity.getString(R.string.remind_5pm) -> "17:00"
                activity.getString(R.string.remind_6pm) -> "18:00"
                else -> newText
            }

            // Null, empty, or text that does not split into exactly two integer parts changes
            // nothing here: "9:30" sets 9 and 30, but "05:30 PM" gives a second part "30 PM" that
            // does not parse, so picker and reminder fields keep their old values while the row
            // stays highlighted.
            finalText?.let {
                if (it.isNotEmpty()) {
                    val timeParts = it.split(":")
                    if (timeParts.size == 2) {
                        val hour = timeParts[0].trim().toIntOrNull()
                        val minute = timeParts[1].trim().toIntOrNull()
                        if (hour != null && minute != null) {
                            u.timePicker.hour = hour
                            u.timePicker.minute = minute
                            activity.reminderHour = hour
                            activity.reminderMinute = minute
                        }
                    }
                }
            }
        }

        /**
         * Highlight-only variant: both selections are nullable, so passing null for both leaves
         * every row in the unselected look.
         */
        @JvmStatic
        fun resetOptionSelection(
            optionLayouts: List<RelativeLayout>,
            optionTexts: List<TextView>,
            activity: AllTaskListShowActivity,
            selectedLayout: View?,
            selectedText: TextView?
        ) {
            optionLayouts.forEach {
                it.setBackgroundResource(R.drawable.fill_dot_circle_background)
            }
            optionTexts.forEach {
                it.setTextColor(ContextCompat.getColor(activity, R.color.fillTextColor))
            }
            selectedLayout?.setBackgroundResource(R.drawable.dot_circle_background)
            selectedText?.setTextColor(ContextCompat.getColor(activity, R.color.selectRowColor))
        }

    }

    var startMillis: Long = 0
    var endMillis: Long = 0
    var alarmMillis: Long = 0
    var logEventFlag = LOG_DISABLED
    lateinit var activityLauncher: ActivityResultLauncher<Intent>
    var reminderHour = 0
    var reminderMinute = 0
    var reminderLabel: String? = null
    var reminderText: String? = null
    var dueTimeMillis: Long = 0
    var reminderTimeMillis: Long = 0
    var reminderOption: String? = null
    var reminderEnabled: Boolean = false
    /**
     * Starts at the 5-minutes-before label, which matches reminderOptionIndex 0.
     */
    var reminderLabelResId: Int = R.string.remind_5min_before
    var reminderOptionIndex: Int = 0
    /**
     * Written into TextViews to clear them when the reminder switch is off.
     */
    val emptyText: String = ""
    lateinit var viewModel: MainViewModel
    lateinit var taskListAdapter: TaskListAdapter
    var alarmSet: Boolean = false
    var categoryId: Int? = 0
    var categoryName: String? = null
    var selectedMillis: Long = 0
    var pendingCategory: String? = null
    var selectedTimeText: String = ""
    var selectedOptionIndex = 0

    // The task shown in the quick-edit dialog (TaskViewUpdater): its due date, its due and reminder
    // times as text, whether a due time and a reminder are set, its repeat kind and reminder row.
    var dateTimeMillis: Long = 0
    var dueTimeText: String? = null
    var reminderDateText: String? = null
    var selectedDueTime: String? = null
    var reminderDateDisposable: Boolean = false
    var reminderCategory: Int = 0
    var selectedReminderOptions: Int = 0

    // The quick-edit dialog's listeners read some of the members above under other names: the
    // chosen repeat row is selectedIndex, the reminder label reminderStringRes, and the label
    // of the repeat choice is repeatTaskText.
    var repeatTaskText: String? = null
    /**
     * Property delegation: reading or writing selectedIndex goes straight to selectedOptionIndex,
     * and reminderStringRes to reminderLabelResId, so each pair can never disagree.
     */
    var selectedIndex: Int by this::selectedOptionIndex
    var reminderStringRes: Int by this::reminderLabelResId

    /** The quick-edit dialog saves its task through db (DialogClickListener2). */
    val db: AllTaskListShowActivity get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        //  Load Log Setting
        logEventFlag = AppPreferences.prefs!!.getInt("Log_Event", LOG_DISABLED)

        //  Log Screen
        if (logEventFlag == 1) {
            AppLog.log("AllTaskListShowActivity", "onCreate")
        }

        // This local db shadows the db property for the rest of onCreate and is the app database,
        // not the activity.
        val db = AppDatabase.getDatabase(this)
        val categoryDao = db.categoryDao()
        val repository = Repository(categoryDao, this)
        viewModel = MainViewModel(repository)

        // Get category from Intent
        categoryId = intent.getIntExtra("cat_id", 0)
        categoryName= intent.getStringExtra("cat_name")

        // Get data from Intent
        intent.getIntExtra("task_img", 0)

        // Category name
        binding.label.text= if(categoryName.isNullOrEmpty()){
            getText(R.string.alltask)
        }else{
            categoryName
        }

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager= layoutManager

        // The adapter starts with four empty lists and gets an ActivityRef holding this activity
        // and kind 21.
        taskListAdapter = TaskListAdapter(
            this,
            ArrayList(),
            ArrayList(),
            ArrayList(),
            ArrayList(),
            ActivityRef(this, 21)
        )
        binding.recyclerView.adapter = taskListAdapter

        binding.panel.setOnClickListener(ScreenClickListener(this, 3))

        // observe ties the observer to this activity's lifecycle, so updates stop once it is
        // destroyed; the category observer of kind 1 is wrapped by an adapter of kind 2.
        viewModel.getAllCategories().observe(this, FunctionObserverAdapter(2,
            CategoryListObserver(this@AllTaskListShowActivity, 1)
        ))

        val onBackPressedCallback =  ScreenBackCallback(this,4)
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        // The header icon gets a click listener built on the same back callback, with kind 2.
        binding.icon.setOnClickListener(  ScreenClickListener(onBackPressedCallback, 2))

        // Registered in onCreate because registerForActivityResult must run before the activity is
        // started; results of the add-task screen launched in launchAddTask arrive at the callback
        // with kind 17.
        activityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            result.ScreenResultCallback(this, 17)
        )

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The super call runs first; AppUtils then gets the request code, this activity and a
        // lambda that calls the factory with kind 3.
        AppUtils.handlePermissionResult(
            requestCode,
            this,
            { ActivityBindingFactory2(this, 3)() }
        )
    }

    /**
     * The add-task screen opens only when exact alarms may be scheduled, carrying the category
     * name and ID this screen received. Otherwise a long toast shows and the permission request
     * follows, and the add screen is not opened by this call.
     */
    fun launchAddTask(activity: Activity) {
        if (AppUtils.canScheduleExactAlarms2(activity)) {
            // Permission is already granted, no need to request it
            val intent = Intent(this, AddNewTaskActivity::class.java)
            intent.putExtra("cat_name", categoryName)
            intent.putExtra("cat_id", categoryId)
            activityLauncher.launch(intent)
        } else {
            // If permission is not granted, ask for it
            val toast = Toast.makeText(
                activity,
                getText(R.string.add_alarm_permission_is_required_to_save_your_task),
                Toast.LENGTH_LONG
            )
            toast.show()

            AppUtils.requestExactAlarmPermission(activity)
        }
    }

    /**
     * Asks before a task is deleted; Delete removes it from its category for good and cancels its
     * alarms (ClickActionListener kind 4).
     */
    fun showDeleteTaskDialog(task: Task) {
        val dialogBinding = DeleteDialogBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this).setView(dialogBinding.root).create()
        dialogBinding.cancelButton.setOnClickListener { dialog.dismiss() }
        dialogBinding.confirmButton.setOnClickListener(ClickActionListener(this, 4, task, dialog))
        dialog.show()
    }

    /**
     * Settles the reminder from dueTimeMillis and reminderTimeMillis in three steps: choose a
     * label, recompute reminderTimeMillis from it, then record its resource ID and row index. A
     * non-empty newText is used as the label directly; null or empty means the label is derived.
     */
    fun applyReminderText(
        selectReminderTime: TextView,
        newText: String?
    ) {
        reminderBinding.toggleSwitch.isChecked = reminderEnabled

        // With no label given and the switch off, the field is cleared with a hint and the method
        // returns before any reminder state changes.
        reminderOption = if (newText.isNullOrEmpty()) {
            if (!reminderBinding.toggleSwitch.isChecked) {
                selectReminderTime.text = emptyText
                selectReminderTime.hint = getText(R.string.description)
                return
            }

            // No reminder time yet means the 5-minutes-before default, e.g. due 10:00 gives 09:55.
            if (reminderTimeMillis == 0L) {
                reminderTimeMillis = dueTimeMillis - 1000 * 60 * 5
                getString(R.string.remind_5min_before)
            } else {
                // The gap is cut to whole minutes and mapped to the smallest option covering it:
                // due 10:00 and reminder 09:48 give 12 minutes, so 15 minutes before. A gap above
                // 30 minutes up to one day maps to one day before, above a day keeps the previous
                // reminderOption, and a reminder after the due time gives a negative gap and so 5
                // minutes before.
                val diffMillis = dueTimeMillis - reminderTimeMillis
                val diffMinutes = diffMillis / (1000 * 60)

                when {
                    diffMinutes <= 5 -> getString(R.string.remind_5min_before)
                    diffMinutes <= 10 -> getString(R.string.remind_10min_before)
                    diffMinutes <= 15 -> getString(R.string.remind_15min_before)
                    diffMinutes <= 30 -> getString(R.string.remind_30min_before)
                    diffMillis <= 1000 * 60 * 60 * 24 -> getString(R.string.remind_1day_before)
                    else -> reminderOption
                }
            }
        } else {
            newText
        }

        // The time is rebuilt from the label, so a derived label snaps the reminder to that
        // offset: the 12-minute gap above becomes 09:45. A label matching none of the five puts
        // the reminder at the due time itself. All offsets fit in Int, the largest being
        // 86,400,000 ms for a day, and are subtracted from the Long due time.
        reminderTimeMillis = when (reminderOption) {
            getString(R.string.remind_5min_before) -> dueTimeMillis - 1000 * 60 * 5
            getString(R.string.remind_10min_before) -> dueTimeMillis - 1000 * 60 * 10
            getString(R.string.remind_15min_before) -> dueTimeMillis - 1000 * 60 * 15
            getString(R.string.remind_30min_before) -> dueTimeMillis - 1000 * 60 * 30
            getString(R.string.remind_1day_before) -> dueTimeMillis - 1000 * 60 * 60 * 24
            else -> dueTimeMillis
        }

        // Index 0 to 4 follows the order of the five options; an unknown label sets index 0 but
        // leaves reminderLabelResId at its previous value.
        if (reminderOption == getString(R.string.remind_5min_before)) {
            reminderLabelResId = R.string.remind_5min_before
            reminderOptionIndex = 0
        } else if (reminderOption == getString(R.string.remind_10min_before)) {
            reminderLabelResId = R.string.remind_10min_before
            reminderOptionIndex = 1
        } else if (reminderOption == getString(R.string.remind_15min_before)) {
            reminderLabelResId = R.string.remind_15min_before
            reminderOptionIndex = 2
        } else if (reminderOption == getString(R.string.remind_30min_before)) {
            reminderLabelResId = R.string.remind_30min_before
            reminderOptionIndex = 3
        } else if (reminderOption == getString(R.string.remind_1day_before)) {
            reminderLabelResId = R.string.remind_1day_before
            reminderOptionIndex = 4
        } else {
            reminderOptionIndex = 0
        }

        // refreshReminderTime later reads this text back as the current option.
        reminderBinding.valueText.text = reminderOption
    }

    /** Saves the task changed in the quick-edit dialog (updateTaskCoroutine). */
    suspend fun updateTasks(task: Task) = updateTaskCoroutine(this, task)

    /** applyReminderText under the name the quick-edit dialog's listeners use. */
    fun selectedTimeAdvance(selectReminderTime: TextView, newText: String?) =
        applyReminderText(selectReminderTime, newText)

    /** refreshReminderTime under the names the quick-edit dialog's listeners use. */
    fun updateReminderText(selectReminderTime: TextView) = refreshReminderTime(selectReminderTime)

    fun setReminderTime(selectReminderTime: TextView) = refreshReminderTime(selectReminderTime)

    /**
     * Shows the reminder's clock time: with the switch on, the label in reminderBinding.valueText
     * becomes reminderOption and its offset is subtracted from dueTimeMillis. Calendar handles day
     * rollover, so due 00:10 with 15 minutes before shows 11:55 PM, and one day before shows the
     * same clock time as the due time. An unknown label leaves the text as it was, and
     * reminderTimeMillis is not changed here.
     */
    fun refreshReminderTime(selectReminderTime: TextView) {
        reminderBinding.toggleSwitch.isChecked = reminderEnabled
        if (!reminderBinding.toggleSwitch.isChecked) {
            selectReminderTime.text = emptyText
            selectReminderTime.hint = getString(R.string.description)
            return
        }

        val option = reminderBinding.valueText.text.toString()
        reminderOption = option

        val baseMillis = dueTimeMillis
        val calendar = Calendar.getInstance().apply { timeInMillis = baseMillis }

        val minutesToAdd = when (option) {
            getString(R.string.remind_5min_before) -> -5
            getString(R.string.remind_10min_before) -> -10
            getString(R.string.remind_15min_before) -> -15
            getString(R.string.remind_30min_before) -> -30
            getString(R.string.remind_1day_before) -> -1440
            else -> null
        }

        minutesToAdd?.let {
            calendar.add(Calendar.MINUTE, it)
            selectReminderTime.text = SimpleDateFormat("hh:mm a", Locale.getDefault())
                .format(calendar.time)
        }
    }

}
