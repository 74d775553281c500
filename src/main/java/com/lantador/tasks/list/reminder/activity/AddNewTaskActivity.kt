/*
 * Creates a new task or edits one passed in as JSON, and provides dialogs for the category, time,
 * reminder offset, repeat rule and attachments. onCreate reads the intent extras and can cancel
 * the notification that opened the screen. It then decodes the task and builds one of two view
 * setups: an edit setup when task_data is non-empty, or an add setup otherwise. Each setup hands
 * numbered modes to shared listener classes, and the dialogs and listeners talk to each other only
 * through the activity's mutable fields, many of which can be reached under several alias names.
 * onBackWithSaveData validates the form, turns the date, time and reminder text into millis, and
 * launches saveTask, while setTimeNotifications schedules the due and reminder alarms for times
 * that have not yet passed.
 */
package com.lantador.tasks.list.reminder.activity

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.icu.util.Calendar
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import listeners.ScreenBackCallback
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.UserMessages
import app.logging.AppLog
import base.BaseActivity
import app.binding.dialog.MainScreenBinding
import app.binding.dialog.RecyclerBinding
import app.binding.dialog.SettingsRowsBinding
import app.binding.dialog.SwitchRowBinding
import app.binding.dialog.TimePickerDialogBinding
import app.tasks.support.DispatchHolder
import com.google.gson.Gson
import com.lantador.tasks.list.reminder.RoomDataBase.AppDatabase
import com.lantador.tasks.list.reminder.RoomDataBase.Attachment
import com.lantador.tasks.list.reminder.RoomDataBase.AttachmentType
import com.lantador.tasks.list.reminder.RoomDataBase.Category
import com.lantador.tasks.list.reminder.RoomDataBase.CategoryDao
import com.lantador.tasks.list.reminder.RoomDataBase.MainViewModel
import com.lantador.tasks.list.reminder.RoomDataBase.Repository
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.adapter.AttachmentAdapter
import com.lantador.tasks.list.reminder.adapter.CategoryAdapter
import com.lantador.tasks.list.reminder.adapter.ClickActionListener
import com.lantador.tasks.list.reminder.adapter.MoreAdapter
import com.lantador.tasks.list.reminder.adapter.SubTaskAdapter
import app.util.AppUtils
import androidx.core.content.ContextCompat
import kotlinx.coroutines.launch
import app.listeners.AddNewTaskClickListener
import app.listeners.AddNewTaskObserver
import app.listeners.BackPressClickListener
import app.listeners.DialogClickListener2
import app.listeners.DialogTextClickListener
import app.listeners.DismissDialogClickListener
import app.listeners.FunctionObserverAdapter
import app.listeners.loadTask
import app.listeners.ClearReminderClickListener as NoTimeClickListener
import app.listeners.OptionClickListener
import app.listeners.ReminderOptionClickListener2
import app.listeners.ReminderSwitchListener
import app.listeners.ReminderTimeChangeListener
import app.listeners.ReminderTimeClickListener
import app.listeners.RepeatOptionClickListener
import app.listeners.RepeatPickerClickListener
import app.listeners.RepeatSwitchListener
import app.listeners.saveTask
import listeners.TaskActivityAction
import app.listeners.TaskDialogClickListener
import app.listeners.TaskEditActions
import app.listeners.TaskEditTextWatcher
import app.listeners.TaskOptionCheckListener
import app.listeners.AttachmentPickerCallback as TaskResultCallback
import model.LayoutOptionTriple
import notifications.ActiveNotificationRegistry as ReminderNotificationIds
import notifications.ActiveNotifications as TaskNotificationIds
import result.ActivityLauncher
import reminder.ReminderScheduler
import app.tasks.sorting.formatTime
import app.tasks.sorting.to24HourFormat
import common.AppPreferences
import common.ReminderDefaults
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import app.binding.addtask.*
import app.util.ViewLookup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.MutableLiveData
import com.lantador.tasks.list.reminder.RoomDataBase.SubTask

/**
 * All editing state lives in plain mutable fields because the dialogs, the popup and the listener
 * objects created here receive the activity and read and write those fields directly. A change
 * made in one dialog is therefore what the next dialog and the save path see.
 */
class AddNewTaskActivity : BaseActivity() {
    /**
     * Both are assigned in onCreate and read through activityLauncher and noteResultLauncher.
     * Reading either one before onCreate has run throws UninitializedPropertyAccessException.
     */
    lateinit var alarmPermissionLauncher: ActivityLauncher
    lateinit var settingsLauncher: ActivityLauncher

    /**
     * Decoded from task_data in onCreate. It is non-null whenever the edit setup runs, and that
     * setup dereferences it with !! in several places.
     */
    var savedTask: Task? = null
    var categoryName: String? = null
    var taskData: String? = null
    var repeatOn: Boolean = false
    var reminderOn: Boolean = false
    var selectedTime: String? = null
    /**
     * This is the repeat option position: 0 means none, and 1 to 5 are the rows that
     * selectRepeatOption highlights. showRepeatDialog sets repeatOn to true whenever this value is
     * non-zero.
     */
    var selectedRepeatIndex: Int = 0
    var reminderDateMillis: Long = 0L
    /**
     * onBackWithSaveData sets this from the date field alone, parsed with the day-only pattern, so
     * it holds the start of that day. It falls back to 0 when parsing throws.
     */
    var startMillis: Long = 0L
    /**
     * Holds the date field combined with the time field. It is 0 when the time field is empty or
     * when parsing throws.
     */
    var dateTimeMillis: Long = 0L
    /**
     * Holds the date field combined with the reminder field's clock time, moved back one day for
     * the 24-hour option. It is 0 when the reminder field is empty or parsing fails.
     */
    var reminderDateTimeMillis: Long = 0L
    /**
     * Holds the reminder instant. The value 0 means not yet derived, and both updateReminderText
     * and updateReminderOptionFromTime then fall back to the five-minute option.
     */
    var reminderMillis: Long = 0L
    /**
     * This is the base that every reminder offset in this class is subtracted from. The reminder
     * helpers here only read it.
     */
    var dueMillis: Long = 0L
    var savedTimeLabel: String? = null
    var reminderString: String? = null
    var selectedTimeString: String? = null
    /**
     * AppLog calls in this class fire only when this equals 1. onCreate loads it from the
     * Log_Event preference, which defaults to 0.
     */
    var logEvent: Int = 0
    var selectedTimeText: String? = null
    var selectedReminderIndex: Int = 0
    var lastTimeText: String? = null
    lateinit var viewModel: MainViewModel
    lateinit var categoryDao: CategoryDao
    lateinit var categoryAdapter: CategoryAdapter
    lateinit var addSubTaskAdapter: SubTaskAdapter
    /**
     * This is nullable, but moreItemAdapter dereferences it with !!. It must therefore be
     * assigned, directly or through moreAdapter, before that getter is read.
     */
    var without_subtask: MoreAdapter? = null
    lateinit var attachAdapterImage: AttachmentAdapter
    lateinit var attachAdapterDocument: AttachmentAdapter

    /**
     * The binding is inflated on first access. onCreate first touches it in setContentView, so
     * every later use refers to the views that are on screen.
     */
    val binding: MainScreenBinding by lazy { MainScreenBinding.inflate(layoutInflater) }

    /**
     * This is a separate inflation from the SwitchRowBinding instances the dialogs create. Its
     * switch agrees with reminderOn only because updateReminderText and applyReminderFromTime set
     * the switch before reading it.
     */
    val dialogBinding: SwitchRowBinding by lazy { SwitchRowBinding.inflate(layoutInflater) }

    /**
     * onCreate passes this same list instance to SubTaskAdapter, so items added to it appear once
     * that adapter is notified.
     */
    var subTaskList: MutableList<SubTask> = ArrayList()
    var attachments: MutableList<Attachment> = ArrayList()
    /**
     * Set from the cat_id extra. getIntExtra returns 0 when the extra is absent.
     */
    var categoryId: Int? = 0

    /**
     * A TaskActivityAction object serves as the lazy initializer, so its mode-3 action runs once,
     * on the first read, and the result is cached after that.
     */
    val dialogTextBinding by lazy(TaskActivityAction(this, 3))

    /**
     * A value of -1 in both pickerHour and pickerMinute means no time is chosen. The time dialogs
     * set -1 when the time field is empty and the parsed hour and minute otherwise.
     */
    var pickerHour: Int = -1
    var pickerMinute: Int = -1
    /**
     * Holds the string id of the current reminder label. It starts at the id that
     * updateReminderText maps to dueMillis minus five minutes.
     */
    var reminderStringRes: Int = 2131820778
    val EMPTY_STRING = ""

    /**
     * True when the screen was opened from a notification; the list screen opened after a copy
     * then goes back to home.
     */
    val isFromNotification = MutableLiveData(false)

    /*
     * The listeners name the screen's state in their own words; each name below reads and writes
     * the property it stands for.
     */
    var task: Task? by this::savedTask
    /**
     * logEventFlag, logMode and taskMode all share logEvent. Writing any of them, for example
     * taskMode, therefore also decides whether the AppLog calls in this class fire, since they
     * fire only for 1.
     */
    var logEventFlag: Int by this::logEvent
    var logMode: Int by this::logEvent
    var taskMode: Int by this::logEvent
    var catName: String? by this::categoryName
    var catId: Int? by this::categoryId
    var spinnerCategoryAdapter: CategoryAdapter by this::categoryAdapter
    var subTasks: MutableList<SubTask> by this::subTaskList
    var attachmentList: MutableList<Attachment> by this::attachments
    var moreAdapter: MoreAdapter? by this::without_subtask
    /**
     * Throws NullPointerException while without_subtask is null.
     */
    val moreItemAdapter: MoreAdapter get() = without_subtask!!
    val emptyText: String get() = EMPTY_STRING
    val defaultText: String get() = EMPTY_STRING

    /** The note: savedTimeLabel. */
    var noteText: String? by this::savedTimeLabel
    var reminderNote: String? by this::savedTimeLabel

    /** The due date at midnight, the due date and time, and the reminder time, in millis. */
    var dueDateMillis: Long by this::startMillis
    /**
     * All six names read and write startMillis. A value stored under one of them, such as dueDate,
     * is the one onBackWithSaveData later overwrites from the date field.
     */
    var selectedDateMillis: Long by this::startMillis
    var dateMillis: Long by this::startMillis
    var dueDate: Long by this::startMillis
    var startTime: Long by this::startMillis
    var taskDueDate: Long by this::startMillis
    /**
     * timeReminder is the same field as dueTimeMillis and endTime, which is dateTimeMillis. It is
     * not the reminder instant, which is kept in reminderMillis.
     */
    var dueTimeMillis: Long by this::dateTimeMillis
    var endTime: Long by this::dateTimeMillis
    var timeReminder: Long by this::dateTimeMillis
    /**
     * dueTime names reminderDateTimeMillis, the instant parsed from the reminder field. It does
     * not name dueMillis.
     */
    var endMillis: Long by this::reminderDateTimeMillis
    var dueTime: Long by this::reminderDateTimeMillis
    var timeReminderBefore: Long by this::reminderDateTimeMillis
    var reminderBeforeTime: Long by this::reminderDateTimeMillis

    /** The reminder dialogs' due time and the reminder time measured back from it. */
    var reminderTimeMillis: Long by this::dueMillis
    /**
     * taskTime and currentMillis write dueMillis, the base that updateReminderText,
     * applyReminderFromTime and updateReminderOptionFromTime measure the reminder offset from.
     */
    var taskTime: Long by this::dueMillis
    var currentMillis: Long by this::dueMillis
    var reminderBeforeMillis: Long by this::reminderMillis
    var reminderOffset: Long by this::reminderMillis

    /** The chosen time text; null when no time is chosen. */
    var dueTimeText: String? by this::selectedTimeText
    /**
     * Six names share selectedTimeText. showTaskTimeDialog resets it to null when the time field
     * is empty.
     */
    var reminderDate: String? by this::selectedTimeText
    var reminderTime: String? by this::selectedTimeText
    var selectedReminder: String? by this::selectedTimeText
    var reminderTimeText: String? by this::selectedTimeText
    var selectedTimeLabel: String? by this::selectedTimeText
    var reminderBeforeText: String? by this::selectedTimeString

    /** The reminder switch, its option label, the label's string id and the option's position. */
    var alarmSet: Boolean by this::reminderOn
    var isReminderEnabled: Boolean by this::reminderOn
    var reminderTimeSet: Boolean by this::reminderOn
    var isReminderChecked: Boolean by this::reminderOn
    /**
     * repeatOption is an alias of the reminder label, not of any repeat state. Writing it changes
     * the string that updateReminderText and onBackWithSaveData compare against.
     */
    var setAlarmTitle: String? by this::reminderString
    var reminderText: String? by this::reminderString
    var reminderLabel: String? by this::reminderString
    var reminderType: String? by this::reminderString
    var reminderOption: String? by this::reminderString
    var repeatOption: String? by this::reminderString
    /**
     * All five names write reminderStringRes. showReminderDialog turns this id back into the label
     * with getString, so the id must be a valid string resource.
     */
    var setAlarm: Int by this::reminderStringRes
    var reminderTextRes: Int by this::reminderStringRes
    var reminderTextResId: Int by this::reminderStringRes
    var reminderOptionRes: Int by this::reminderStringRes
    var reminderLabelResId: Int by this::reminderStringRes
    var selectedIndex: Int by this::selectedReminderIndex
    var reminderIndex: Int by this::selectedReminderIndex
    var reminderOptionIndex: Int by this::selectedReminderIndex
    /**
     * priority also writes selectedReminderIndex, so a write through priority moves the reminder
     * option position.
     */
    var priority: Int by this::selectedReminderIndex

    /** The time picker's hour and minute. */
    var selectedHour: Int by this::pickerHour
    var selectedMinute: Int by this::pickerMinute
    var reminderHour: Int by this::pickerHour
    var reminderMinute: Int by this::pickerMinute
    /**
     * reminderUnitIndex and reminderValueIndex write pickerHour and pickerMinute. Using them
     * therefore changes the state the time dialogs start from.
     */
    var reminderUnitIndex: Int by this::pickerHour
    var reminderValueIndex: Int by this::pickerMinute

    /** The repeat switch, the repeat option (1 hourly to 5 yearly) and its label. */
    var isRepeatTask: Boolean by this::repeatOn
    var isRepeatEnabled: Boolean by this::repeatOn
    var isRepeatChecked: Boolean by this::repeatOn
    /**
     * isTimeSelected shares repeatOn, so setting it switches the repeat state on or off.
     */
    var isTimeSelected: Boolean by this::repeatOn
    var selectedOptionIndex: Int by this::selectedRepeatIndex
    var selectedRepeatOptionIndex: Int by this::selectedRepeatIndex
    var repeatMode: Int by this::selectedRepeatIndex
    var dateOption: Int by this::selectedRepeatIndex
    var repeatTask: Int by this::selectedRepeatIndex
    var repeatType: Int by this::selectedRepeatIndex
    /**
     * selectedTime holds the repeat label text that selectRepeatOption stores. repeatConfig and
     * repeatText name the same field.
     */
    var selectedOptionText: String? by this::selectedTime
    var repeatConfig: String? by this::selectedTime
    var repeatText: String? by this::selectedTime

    /** The launchers. */
    val activityLauncher: ActivityLauncher get() = alarmPermissionLauncher
    val noteResultLauncher: ActivityLauncher get() = settingsLauncher
    val imagePickerLauncher get() = imageLauncher
    /**
     * videoPickerLauncher returns documentLauncher, the OpenDocument launcher whose callback runs
     * in mode 3.
     */
    val videoPickerLauncher get() = documentLauncher
    val filePickerLauncher get() = fileLauncher

    /**
     * These launchers are registered while the activity is being constructed, before it starts,
     * which the Activity Result API allows. Each OpenDocument result reaches
     * AttachmentPickerCallback with its own mode: 2, 3 or 4.
     */
    val imageLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument(), TaskResultCallback(this, 2))
    val documentLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument(), TaskResultCallback(this, 3))
    val fileLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument(), TaskResultCallback(this, 4))

    /**
     * Reads the intent and may cancel a notification. It then builds either the edit setup, when
     * task_data is non-empty, or the add setup. The two setups differ in their listener modes, in
     * which save controls are visible, and in how the attachment and sub-task lists are seeded.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // AppPreferences.prefs must be initialised before this screen opens; the !! throws
        // otherwise.
        val prefs = AppPreferences.prefs!!
        logEvent = prefs.getInt("Log_Event", 0)
        if (logEvent == 1) AppLog.log("AddNewTaskActivity", "onCreate")

        // MainViewModel is constructed directly rather than through a ViewModelProvider, so it
        // belongs to this activity instance and is rebuilt on every onCreate.
        categoryDao = AppDatabase.getDatabase(this).categoryDao()
        val repository = Repository(categoryDao, this)
        viewModel = MainViewModel(repository)
        categoryName = intent.getStringExtra("cat_name")
        categoryId = intent.getIntExtra("cat_id", 0)
        taskData = intent.getStringExtra("task_data")
        isFromNotification.value = intent.getBooleanExtra("isFromNotification", false)
        if (intent.getBooleanExtra("dismiss_notification", false)) {
            // An id of -1 is the default when none was passed, and it skips all cancelling.
            val notificationId = intent.getIntExtra("notificationId", -1)
            if (notificationId != -1) {
                val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val taskIds = TaskNotificationIds.activeIds
                // The id is looked up in each registry separately. It is cancelled and removed
                // from every registry that holds it, which keeps the emptiness checks below
                // accurate.
                if (taskIds.contains(notificationId)) {
                    manager.cancel(notificationId)
                    taskIds.remove(notificationId)
                }
                val reminderIds = ReminderNotificationIds.activeIds
                if (reminderIds.contains(notificationId)) {
                    manager.cancel(notificationId)
                    reminderIds.remove(notificationId)
                }
                // Summary notifications are removed once their group is empty
                if (taskIds.isEmpty()) {
                    (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(1000)
                }
                if (reminderIds.isEmpty()) {
                    (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(2000)
                }
            }
        }

        // The task is decoded only when the payload is non-empty. This gives the same split as the
        // branch condition below, which relies on savedTask being present.
        if (!taskData.isNullOrEmpty()) savedTask = Gson().fromJson(
            taskData, Task::class.java
        )
        else savedTask = null

        // Registering inside onCreate still happens before the activity reaches STARTED, so these
        // registrations are accepted. Results arrive through AttachmentPickerCallback in modes 0
        // and 1.
        alarmPermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), TaskResultCallback(this, 0))
        settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), TaskResultCallback(this, 1))

        // One callback serves both the system back action and the header back icon, so both go the
        // same way. BackPressClickListener receives the callback object itself.
        val backPressCallback = ScreenBackCallback(this, 1)
        onBackPressedDispatcher.addCallback(this, backPressCallback)
        binding.ivBack.setOnClickListener(BackPressClickListener(backPressCallback, 0))

        if (taskData != null && taskData?.isNotEmpty() == true) {
            if (logEvent == 1) AppLog.log("AddNewTaskActivity", "updateView")
            // The edit setup registers the mode-0 category observer here and the mode-2 observer
            // further down. Both stay registered for the lifetime of the activity.
            viewModel.allCategories.observe(this, FunctionObserverAdapter(0, AddNewTaskObserver(this, 0)))
            binding.txCategory.setSelected(true)
            // loadTask runs in lifecycleScope, so the coroutine is cancelled when the activity is
            // destroyed.
            this.lifecycleScope.launch {
                loadTask()
            }

            // The adapter receives the subTaskList instance and the saved task's status. It uses
            // TaskEditActions mode 5, while the add setup uses mode 0 and a status of false.
            addSubTaskAdapter = SubTaskAdapter(
                this, subTaskList, TaskEditActions(this, 5), savedTask!!.taskStatus
            )
            binding.rvSubTasks.setLayoutManager(
                LinearLayoutManager(
                    applicationContext, 1, false
                )
            )
            binding.rvSubTasks.adapter = addSubTaskAdapter
            binding.btnAddSubTask.setOnClickListener(AddNewTaskClickListener(this, 16))

            // The adapter is refreshed only when its stored status differs from the saved task's
            // status.
            if (addSubTaskAdapter.taskStatus != savedTask!!.taskStatus) {
                addSubTaskAdapter.taskStatus = savedTask!!.taskStatus
                addSubTaskAdapter.notifyDataSetChanged()
            }

            binding.txCategory.text = categoryName
            // The note and attachment rows receive the same colour and background that
            // setInputsEnabled(true) applies, and are made clickable so their listeners can fire.
            binding.ivNote.setColorFilter(
                ContextCompat.getColor(
                    this, 2131034887
                )
            )
            binding.txNoteLabel.setTextColor(
                ContextCompat.getColor(
                    this, 2131034887
                )
            )
            binding.txNoteAction.setTextColor(
                ContextCompat.getColor(
                    this, 2131034887
                )
            )
            binding.llNote.setBackgroundResource(2131165322)
            binding.rlNote.isClickable = true

            binding.ivAttachment.setColorFilter(
                ContextCompat.getColor(
                    this, 2131034887
                )
            )
            binding.txAttachmentLabel.setTextColor(
                ContextCompat.getColor(
                    this, 2131034887
                )
            )
            binding.txAttachmentHint.setTextColor(
                ContextCompat.getColor(
                    this, 2131034887
                )
            )
            binding.llAttachment.setBackgroundResource(2131165322)
            binding.rlAttachment.isClickable = true
            // The edit setup uses click modes 0 to 7 and 16, and the add setup uses 8 to 15, 17
            // and 18. The same listener class therefore receives a different mode in each setup.
            binding.rlDate.setOnClickListener(AddNewTaskClickListener(this, 0))
            // The date and time watchers use modes 4 and 5 here, and 1 and 2 in the add setup.
            binding.txDate.addTextChangedListener(TaskEditTextWatcher(this, 4))

            binding.rlTime.setOnClickListener(AddNewTaskClickListener(this, 1))
            binding.txTime.addTextChangedListener(TaskEditTextWatcher(this, 5))
            binding.rlReminder.setOnClickListener(AddNewTaskClickListener(this, 2))
            binding.rlRepeat.setOnClickListener(AddNewTaskClickListener(this, 3))
            viewModel.allCategories
                .observe(
                    this, FunctionObserverAdapter(
                        0, AddNewTaskObserver(
                            this, 2
                        )
                    )
                )
            binding.rlCategory.setOnClickListener(AddNewTaskClickListener(this, 4))
            // When editing, the save icon and button are hidden and the more icon is shown
            // instead. The save listeners at modes 15 and 17 are wired only in the add setup.
            binding.ivSave.visibility = View.GONE
            binding.btnSave.visibility = View.GONE
            binding.ivMore.visibility = View.VISIBLE
            binding.ivMore.setOnClickListener(AddNewTaskClickListener(this, 5))

            binding.rlNote.setOnClickListener(AddNewTaskClickListener(this, 6))
            // ArrayList(...) copies the saved list, so adding to or removing from attachments
            // leaves savedTask.attachmentList as decoded.
            attachments = ArrayList(
                savedTask!!.attachmentList)
            // Images and every other type are split into two lists. Each adapter receives its own
            // copy, so changes in one adapter do not reach attachments or the other adapter.
            val imageAttachments = ArrayList<Attachment>()
            for (attach in attachments) if (attach.type == AttachmentType.IMAGE) imageAttachments.add(
                attach
            )
            attachAdapterImage = AttachmentAdapter(
                this, ArrayList(imageAttachments), TaskEditActions(
                    this, 3
                )
            )
            val nonImageAttachments = ArrayList<Attachment>()
            for (attach in attachments) if (attach.type != AttachmentType.IMAGE) nonImageAttachments.add(
                attach
            )
            attachAdapterDocument = AttachmentAdapter(
                this, ArrayList(nonImageAttachments), TaskEditActions(
                    this, 4
                )
            )
            // Orientation 0 lays the images out horizontally, and orientation 1 stacks the
            // documents vertically.
            binding.rvImages.setLayoutManager(
                LinearLayoutManager(
                    this.applicationContext, 0, false
                )
            )
            binding.rvImages.setAdapter(attachAdapterImage)
            binding.rvDocuments.setLayoutManager(
                LinearLayoutManager(
                    this.applicationContext, 1, false
                )
            )
            binding.rvDocuments.setAdapter(attachAdapterDocument)
            binding.rlAttachment.setOnClickListener(AddNewTaskClickListener(this, 7))
        } else {
            if (logEvent == 1) AppLog.log("AddNewTaskActivity", "addView")
            binding.txCategory.text = categoryName
            binding.txCategory.isSelected = true
            // Only the add setup watches the title field, using mode 0.
            binding.etTaskTitle.addTextChangedListener(TaskEditTextWatcher(this, 0))
            binding.ivNote.setColorFilter(
                ContextCompat.getColor(
                    this, 2131034887
                )
            )
            binding.txNoteLabel.setTextColor(
                ContextCompat.getColor(
                    this, 2131034887
                )
            )
            binding.txNoteAction.setTextColor(
                ContextCompat.getColor(
                    this, 2131034887
                )
            )
            binding.llNote.setBackgroundResource(2131165322)
            binding.rlNote.isClickable = true

            binding.ivAttachment.setColorFilter(
                ContextCompat.getColor(
                    this, 2131034887
                )
            )
            binding.txAttachmentLabel.setTextColor(
                ContextCompat.getColor(
                    this, 2131034887
                )
            )
            binding.txAttachmentHint.setTextColor(
                ContextCompat.getColor(
                    this, 2131034887
                )
            )
            binding.llAttachment.setBackgroundResource(2131165322)
            binding.rlAttachment.isClickable = true
            // The note row shows txNote and one action label when the note view already holds
            // text. Otherwise txNote is hidden and the other label is shown.
            if (binding.txNote.getText()!!.length > 0) {
                binding.txNote.visibility = View.VISIBLE
                binding.txNote.text = savedTimeLabel
                binding.txNoteAction.text = getText(2131820675)
            } else {
                binding.txNote.visibility = View.GONE
                binding.txNoteAction.text = getText(2131820571)
            }
            viewModel.allCategories.observe(this, FunctionObserverAdapter(0, AddNewTaskObserver(this, 2)))
            binding.rlCategory.setOnClickListener(AddNewTaskClickListener(this, 8))
            binding.rlDate.setOnClickListener(AddNewTaskClickListener(this, 9))
            binding.txDate.addTextChangedListener(TaskEditTextWatcher(this, 1))
            binding.rlTime.setOnClickListener(AddNewTaskClickListener(this, 10))
            binding.txTime.addTextChangedListener(TaskEditTextWatcher(this, 2))
            binding.rlReminder.setOnClickListener(AddNewTaskClickListener(this, 11))
            binding.rlRepeat.setOnClickListener(AddNewTaskClickListener(this, 12))

            binding.rlNote.setOnClickListener(AddNewTaskClickListener(this, 13))
            // In this branch attachments still holds the empty list it was initialised with, so
            // both attachment adapters start empty.
            val imageAttachments = ArrayList<Attachment>()
            for (attach in attachments) if (attach.type == AttachmentType.IMAGE) imageAttachments.add(
                attach
            )
            attachAdapterImage = AttachmentAdapter(
                this, ArrayList(imageAttachments), TaskEditActions(
                    this, 1
                )
            )
            val nonImageAttachments = ArrayList<Attachment>()
            for (attach in attachments) if (attach.type != AttachmentType.IMAGE) nonImageAttachments.add(
                attach
            )
            attachAdapterDocument = AttachmentAdapter(
                this, ArrayList(nonImageAttachments), TaskEditActions(
                    this, 2
                )
            )
            binding.rvImages.setLayoutManager(
                LinearLayoutManager(
                    this, 0, false
                )
            )
            binding.rvImages.setAdapter(attachAdapterImage)
            binding.rvDocuments.setLayoutManager(
                LinearLayoutManager(
                    applicationContext, 1, false
                )
            )
            binding.rvDocuments.setAdapter(attachAdapterDocument)
            binding.rlAttachment.setOnClickListener(AddNewTaskClickListener(this, 14))
            binding.ivSave.setOnClickListener(AddNewTaskClickListener(this, 15))
            // A new task's sub-tasks start with status false and use TaskEditActions mode 0.
            addSubTaskAdapter = SubTaskAdapter(
                this, subTaskList, TaskEditActions(
                    this, 0
                ), false
            )
            binding.rvSubTasks.setLayoutManager(
                LinearLayoutManager(
                    applicationContext, 1, false
                )
            )
            binding.rvSubTasks.setAdapter(addSubTaskAdapter)
            binding.btnAddSubTask.setOnClickListener(AddNewTaskClickListener(this, 18))
            binding.btnSave.setOnClickListener(AddNewTaskClickListener(this, 17))
        }
    }

    /**
     * Shows the category list in a popup at the anchor's screen position. The popup wraps its
     * content and is focusable and outside-touchable, so a tap elsewhere closes it.
     */
    fun showCategoryPopup(anchor: View) {
        val popupBinding: RecyclerBinding = RecyclerBinding.inflate(layoutInflater)
        val popupWindow = PopupWindow(
            popupBinding.root, -2, -2
        )
        popupWindow.setFocusable(true)
        popupWindow.setOutsideTouchable(true)
        val layoutManager = LinearLayoutManager(this, 1, false)
        val b = popupBinding.recyclerView
        b.setLayoutManager(layoutManager)
        // Each call builds a new CategoryAdapter and stores it in categoryAdapter, which is also
        // reachable as spinnerCategoryAdapter. DispatchHolder mode 18 receives the popup window.
        categoryAdapter = CategoryAdapter(
            this, DispatchHolder(
                18, this, popupWindow
            )
        )
        b.setAdapter(categoryAdapter)
        // Mode 1 of AddNewTaskObserver is registered on each call, against the activity's
        // lifecycle rather than the popup's.
        viewModel.allCategories.observe(this, FunctionObserverAdapter(0, AddNewTaskObserver(this, 1)))
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        val x = location[0]
        val y = location[1]
        val background = ColorDrawable(0)
        popupWindow.setBackgroundDrawable(background)
        // Gravity 0 places the popup's top-left corner at the anchor's screen coordinates, so the
        // popup covers the anchor. ColorDrawable(0) gives the popup a transparent background.
        popupWindow.showAtLocation(anchor, 0, x, y)
    }

    /**
     * Builds the reminder dialog: a switch bound to reminderOn, the current option label, and
     * three rows whose listeners receive both the time field and the reminder field.
     */
    fun showDateDialog(
        selectReminderTime: TextView, selectTime: TextView
    ) {
        val reminderBinding = SwitchRowBinding.inflate(
            layoutInflater
        )
        val k_ = AlertDialog.Builder(
            this
        )
        k_.setView(reminderBinding.root)
        val l_ = k_.create()
        val c = reminderBinding.toggleSwitch
        c.setChecked(reminderOn)
        // With no label yet, the dialog falls back to the five-minute option. For example, a
        // dueMillis of 10:00 gives reminderMillis 09:55 and index 0.
        if (reminderString == null || reminderString!!.length == 0) {
            reminderStringRes = 2131820778
            reminderString = getString(2131820778)
            selectedReminderIndex = 0
            reminderMillis = dueMillis - 5 * 60 * 1000
        }
        reminderBinding.reminderOptionText.setText(reminderString)
        // These values are captured before any listener can run, so the row-two listener receives
        // the label id and switch state as they were when the dialog opened.
        val initialCheckedId = reminderStringRes
        val remindertest = reminderOn
        c.setOnCheckedChangeListener(
            ReminderSwitchListener(
                this, reminderBinding, selectTime, selectReminderTime
            )
        )
        reminderBinding.rowOneLayout.setOnClickListener(
            DialogClickListener2(
                reminderBinding, this, selectTime, selectReminderTime, 0
            )
        )
        reminderBinding.rowTwoLayout.setOnClickListener(
            OptionClickListener(
                reminderBinding, remindertest, this, initialCheckedId, selectTime, selectReminderTime, l_
            )
        )
        reminderBinding.rowThreeLayout.setOnClickListener(
            DialogClickListener2(
                this, selectTime, selectReminderTime, l_
            )
        )
        // Width and height are set after show() so they apply to the dialog's created window. The
        // transparent background lets the inflated layout draw its own frame.
        l_.show()
        val window = l_.window
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.WRAP_CONTENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        l_.window?.attributes = params
        l_.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    /**
     * Opens the task time dialog. The picker starts at the current hour and minute, or at the time
     * field's value converted to 24-hour form, and the matching preset row is highlighted when one
     * exists.
     */
    fun showTaskTimeDialog(tvTime: TextView) {
        val c = TimePickerDialogBinding.inflate(
            layoutInflater
        )
        val k_ = AlertDialog.Builder(
            this
        )
        k_.setView(c.root)
        val l_ = k_.create()
        val calendar = Calendar.getInstance()
        // ICU Calendar fields 11 and 12 are the hour of day and the minute. They are the fallback
        // whenever the field is empty or cannot be parsed.
        pickerHour = calendar.get(11)
        pickerMinute = calendar.get(12)
        val currentText = tvTime.text
        // For example, "05:30 PM" parses and is reformatted as "17:30", which gives pickerHour 17
        // and pickerMinute 30. A parse failure leaves selectedLabel null, "" splits into a single
        // part, and the current time is kept.
        if (currentText != null && currentText.length != 0) {
            val rawText = tvTime.text.toString()
            val inputFormat: DateFormat = SimpleDateFormat(
                "hh:mm a", Locale.getDefault()
            )
            val outputFormat: DateFormat = SimpleDateFormat(
                "HH:mm", Locale.getDefault()
            )
            var selectedLabel: String?
            try {
                val parsed = inputFormat.parse(rawText)
                selectedLabel = if (parsed != null) outputFormat.format(parsed) else null
            } catch (e: Exception) {
                e.printStackTrace()
                selectedLabel = null
            }
            // When the 24-hour text equals one of three strings, it is replaced by another string
            // that the preset rows use. Only a replacement that still splits into two integer
            // parts changes the picker.
            if (selectedLabel == getString(2131820668)) selectedLabel = getString(2131820922)
            else if (selectedLabel == getString(2131820669)) selectedLabel = getString(2131820923)
            else if (selectedLabel == getString(2131820670)) selectedLabel = getString(2131820924)
            val split = (selectedLabel ?: "").split(":")
            if (split.size == 2) {
                val hourInt = split[0].trim().toIntOrNull()
                pickerHour = hourInt ?: pickerHour
                val minuteInt = split[1].trim().toIntOrNull()
                pickerMinute = minuteInt ?: pickerMinute
            }
        }
        val timePicker = c.timePicker
        // The picker shows a 12-hour clock, but hour is always given and read in 0–23.
        timePicker.setIs24HourView(false)
        timePicker.hour = pickerHour
        timePicker.minute = pickerMinute
        val timeOptions = listOf(
            *arrayOf(
                c.rlReminderNoTime, c.rlReminderTime1, c.rlReminderTime2, c.rlReminderTime3,
                c.rlReminderTime4, c.rlReminderTime5, c.rlReminderTime6, c.rlReminderTime7
            )
        )
        val textViews = listOf(
            *arrayOf(
                c.txNoTime, c.txTime1, c.txTime2, c.txTime3, c.txTime4, c.txTime5, c.txTime6, c.txTime7
            )
        )
        // The picker values are formatted and converted back to 24-hour text. That text is
        // compared with seven preset strings, and the first equal one selects the row to
        // highlight.
        val dropdown24h = to24HourFormat(
            formatTime(
                pickerHour, pickerMinute
            )
        )
        val rawText2 = tvTime.text
        if (rawText2 != null && rawText2.length != 0) {
            if (dropdown24h == getString(2131820664)) applyTaskTimeOption(
                timeOptions, textViews, this, c, c.rlReminderTime1, c.txTime1, dropdown24h
            )
            else if (dropdown24h == getString(2131820665)) applyTaskTimeOption(
                timeOptions, textViews, this, c, c.rlReminderTime2, c.txTime2, dropdown24h
            )
            else if (dropdown24h == getString(2131820666)) applyTaskTimeOption(
                timeOptions, textViews, this, c, c.rlReminderTime3, c.txTime3, dropdown24h
            )
            else if (dropdown24h == getString(2131820667)) applyTaskTimeOption(
                timeOptions, textViews, this, c, c.rlReminderTime4, c.txTime4, dropdown24h
            )
            else if (dropdown24h == getString(2131820922)) applyTaskTimeOption(
                timeOptions, textViews, this, c, c.rlReminderTime5, c.txTime5, dropdown24h
            )
            else if (dropdown24h == getString(2131820923)) applyTaskTimeOption(
                timeOptions, textViews, this, c, c.rlReminderTime6, c.txTime6, dropdown24h
            )
            else if (dropdown24h == getString(2131820924)) applyTaskTimeOption(
                timeOptions, textViews, this, c, c.rlReminderTime7, c.txTime7, dropdown24h
            )
            else {
                // When no preset matches, every row is reset to the unselected background and
                // colour, so none is highlighted.
                for (layout in timeOptions) layout.setBackgroundResource(2131165322)
                for (textView in textViews) textView.setTextColor(
                    ContextCompat.getColor(
                        this, 2131034887
                    )
                )
            }
        } else {
            // An empty time field resets the hour and minute to -1 and clears the chosen text. It
            // then highlights the no-time row with a null label, which leaves the picker at the
            // current time set above.
            pickerHour = -1
            pickerMinute = -1
            selectedTimeText = null
            tvTime.text = EMPTY_STRING
            tvTime.setHint(2131820857)
            applyTaskTimeOption(
                timeOptions, textViews, this, c, c.rlReminderNoTime, c.txNoTime, null
            )
        }
        // Mode 0 of the change listener and preset indexes 0 to 6 belong to this dialog.
        // showTimeDialogWithOptions uses mode 1 and indexes 8 to 14.
        timePicker.setOnTimeChangedListener(
            ReminderTimeChangeListener(
                this, c, timeOptions, textViews, 0
            )
        )
        c.rlReminderNoTime.setOnClickListener(
            NoTimeClickListener(
                this, tvTime, c, timeOptions, textViews, 0
            )
        )
        c.rlReminderTime1.setOnClickListener(ReminderTimeClickListener(c, this, timeOptions, textViews, 0))
        c.rlReminderTime2.setOnClickListener(ReminderTimeClickListener(c, this, timeOptions, textViews, 1))
        c.rlReminderTime3.setOnClickListener(ReminderTimeClickListener(c, this, timeOptions, textViews, 2))
        c.rlReminderTime4.setOnClickListener(ReminderTimeClickListener(c, this, timeOptions, textViews, 3))
        c.rlReminderTime5.setOnClickListener(ReminderTimeClickListener(c, this, timeOptions, textViews, 4))
        c.rlReminderTime6.setOnClickListener(ReminderTimeClickListener(c, this, timeOptions, textViews, 5))
        c.rlReminderTime7.setOnClickListener(ReminderTimeClickListener(c, this, timeOptions, textViews, 6))
        // Done runs DialogTextClickListener mode 1, which receives the time field and the dialog.
        // Cancel runs DismissDialogClickListener mode 1.
        c.txDone.setOnClickListener(
            DialogTextClickListener(
                this, tvTime, l_, 1
            )
        )
        c.txCancel.setOnClickListener(DismissDialogClickListener(l_, 1))
        l_.show()
        val window = l_.window
        val params = window?.attributes
        params?.width = -2
        params?.height = -2
        l_.window?.attributes = params
        l_.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    /**
     * Does the same as showTaskTimeDialog, but routes row highlighting through applyTimeOption and
     * different listener modes. When the field is empty it resets only the hour and minute,
     * leaving selectedTimeText and the field text as they are.
     */
    fun showTimeDialogWithOptions(tvTime: TextView) {
        val c = TimePickerDialogBinding.inflate(
            layoutInflater
        )
        val k_ = AlertDialog.Builder(
            this
        )
        k_.setView(c.root)
        val l_ = k_.create()
        val calendar = Calendar.getInstance()
        pickerHour = calendar.get(11)
        pickerMinute = calendar.get(12)
        val currentText = tvTime.text
        if (currentText != null && currentText.length != 0) {
            val rawText = tvTime.text.toString()
            val inputFormat: DateFormat = SimpleDateFormat(
                "hh:mm a", Locale.getDefault()
            )
            val outputFormat: DateFormat = SimpleDateFormat(
                "HH:mm", Locale.getDefault()
            )
            var selectedLabel: String? = null
            try {
                val parsed = inputFormat.parse(rawText)
                if (parsed != null) {
                    selectedLabel = outputFormat.format(parsed)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The same three-way replacement as in showTaskTimeDialog. A label that matches none
            // of the three strings passes through unchanged.
            val dropdownLabel: String? = if (selectedLabel == getString(2131820668)) getString(
                2131820922
            )
            else if (selectedLabel == getString(2131820669)) getString(
                2131820923
            )
            else if (selectedLabel == getString(2131820670)) getString(2131820924)
            else selectedLabel
            val split = (
                dropdownLabel ?: "").split(*arrayOf(
                    ":"
                )
            )
            if (split.size == 2) {
                val hourInt =
                    (
                        split[0].trim()
                    ).toIntOrNull()
                pickerHour = hourInt ?: pickerHour
                val minuteInt =
                    (
                        split[1].trim()
                    ).toIntOrNull()
                pickerMinute = minuteInt ?: pickerMinute
            }
        }
        val timePicker = c.timePicker
        timePicker.setIs24HourView(false)
        timePicker.hour = pickerHour
        timePicker.minute = pickerMinute
        val timeOptions = listOf(
            *arrayOf(
                c.rlReminderNoTime, c.rlReminderTime1, c.rlReminderTime2, c.rlReminderTime3,
                c.rlReminderTime4, c.rlReminderTime5, c.rlReminderTime6, c.rlReminderTime7
            )
        )
        val textViews = listOf(
            *arrayOf(
                c.txNoTime, c.txTime1, c.txTime2, c.txTime3, c.txTime4, c.txTime5, c.txTime6, c.txTime7
            )
        )
        val dropdown24h = to24HourFormat(
            formatTime(
                pickerHour, pickerMinute
            )
        )
        val rawText2 = tvTime.text
        val txtTime7 = c.rlReminderTime7
        val txtTime6 = c.rlReminderTime6
        val txtTime5 = c.rlReminderTime5
        val txtTime4 = c.rlReminderTime4
        val txtTime3 = c.rlReminderTime3
        val txtTime2 = c.rlReminderTime2
        val txtTime1 = c.rlReminderTime1
        val txtNoTime = c.rlReminderNoTime
        // The same seven comparisons as in showTaskTimeDialog, except that rows are applied
        // through applyTimeOption.
        if (rawText2 != null && rawText2.length != 0) {
            if (dropdown24h == getString(
                    2131820664
                )
            ) applyTimeOption(
                timeOptions, textViews, this, c, txtTime1, c.txTime1, dropdown24h
            )
            else if (dropdown24h == getString(2131820665)) applyTimeOption(
                timeOptions, textViews, this, c, txtTime2, c.txTime2, dropdown24h
            )
            else if (dropdown24h == getString(2131820666)) applyTimeOption(
                timeOptions, textViews, this, c, txtTime3, c.txTime3, dropdown24h
            )
            else if (dropdown24h == getString(2131820667)) applyTimeOption(
                timeOptions, textViews, this, c, txtTime4, c.txTime4, dropdown24h
            )
            else if (dropdown24h == getString(2131820922)) applyTimeOption(
                timeOptions, textViews, this, c, txtTime5, c.txTime5, dropdown24h
            )
            else if (dropdown24h == getString(2131820923)) applyTimeOption(
                timeOptions, textViews, this, c, txtTime6, c.txTime6, dropdown24h
            )
            else if (dropdown24h == getString(2131820924)) applyTimeOption(
                timeOptions, textViews, this, c, txtTime7, c.txTime7, dropdown24h
            )
            else {
                for (layout in timeOptions) layout.setBackgroundResource(2131165322)
                for (textView in textViews) textView.setTextColor(
                    ContextCompat.getColor(
                        this, 2131034887
                    )
                )
            }
        } else {
            // Both are -1 to mark that no time is chosen. The null label passed below highlights
            // the no-time row without moving the picker.
            pickerHour = -1
            pickerMinute = -1
            applyTimeOption(
                timeOptions, textViews, this, c, txtNoTime, c.txNoTime, null
            )
        }
        timePicker.setOnTimeChangedListener(
            ReminderTimeChangeListener(
                this, c, timeOptions, textViews, 1
            )
        )
        // The no-time row uses the four-argument ReminderTimeClickListener, while the preset rows
        // pass indexes 8 to 14.
        txtNoTime.setOnClickListener(
            ReminderTimeClickListener(
                this, c, timeOptions, textViews
            )
        )
        txtTime1.setOnClickListener(ReminderTimeClickListener(c, this, timeOptions, textViews, 8))
        txtTime2.setOnClickListener(ReminderTimeClickListener(c, this, timeOptions, textViews, 9))
        txtTime3.setOnClickListener(ReminderTimeClickListener(c, this, timeOptions, textViews, 10))
        txtTime4.setOnClickListener(ReminderTimeClickListener(c, this, timeOptions, textViews, 11))
        txtTime5.setOnClickListener(ReminderTimeClickListener(c, this, timeOptions, textViews, 12))
        txtTime6.setOnClickListener(ReminderTimeClickListener(c, this, timeOptions, textViews, 13))
        txtTime7.setOnClickListener(ReminderTimeClickListener(c, this, timeOptions, textViews, 14))
        // Done uses DialogTextClickListener mode 2, and Cancel uses DismissDialogClickListener
        // mode 2.
        c.txDone.setOnClickListener(
            DialogTextClickListener(
                this, tvTime, l_, 2
            )
        )
        c.txCancel.setOnClickListener(DismissDialogClickListener(l_, 2))
        l_.show()
        val window = l_.window
        // Both reads return the window's attributes object, so the width and height end up in the
        // same parameters written back below.
        if (window != null) {
            val widthParams = window.attributes
            if (widthParams != null) {
                widthParams.width = -2
            }
            val heightParams = window.attributes
            if (heightParams != null) {
                heightParams.height = -2
            }
            window.attributes = heightParams
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    /**
     * Switches the form between editable and read-only looks. It recolours labels, icons, dividers
     * and the header, hides both attachment lists when disabled, and turns enabled, clickable and
     * focusable on or off for the input rows.
     */
    fun setInputsEnabled(enabled: Boolean) {
        // Each colour and background comes in an enabled and a disabled variant. The enabled pair
        // is the one the setups in onCreate apply to the note and attachment rows.
        val colorRes = if (enabled) 2131034887 else 2131034223
        val drawableRes = if (enabled) 2131165322 else 2131165323
        val color = ContextCompat.getColor(
            this, colorRes
        )

        binding.headerBar.setBackgroundColor(
            ContextCompat.getColor(
                this, if (enabled) 2131034918 else 2131034222
            )
        )

        binding.rlCategory.setBackgroundResource(drawableRes)
        binding.txCategory.setTextColor(color)
        binding.ivCategory.setColorFilter(color)
        binding.ivCategoryArrow.setColorFilter(color)

        binding.txDateLabel.setTextColor(color)
        binding.llDate.setBackgroundResource(drawableRes)
        binding.ivDate.setColorFilter(color)
        binding.ivDateArrow.setColorFilter(color)

        binding.txTimeLabel.setTextColor(color)
        binding.llTime.setBackgroundResource(drawableRes)
        binding.txReminderLabel.setTextColor(color)
        binding.llReminder.setBackgroundResource(drawableRes)

        binding.ivRepeat.setColorFilter(color)
        binding.txRepeatLabel.setTextColor(color)
        binding.llRepeat.setBackgroundResource(drawableRes)
        binding.ivNote.setColorFilter(color)
        binding.txNoteLabel.setTextColor(color)
        binding.txNoteAction.setTextColor(color)

        binding.txAttachmentLabel.setTextColor(color)
        binding.ivAttachment.setColorFilter(color)
        binding.txAttachmentHint.setTextColor(color)

        binding.txCategory.setSelected(enabled)

        binding.rvImages.visibility = if (enabled) View.VISIBLE else View.GONE
        binding.rvDocuments.visibility = if (enabled) View.VISIBLE else View.GONE

        binding.etTaskTitle.setTextColor(
            ContextCompat.getColor(
                this, if (enabled) 2131034145 else 2131034223
            )
        )
        binding.txDescription.setTextColor(
            ContextCompat.getColor(
                this, if (enabled) 2131034226 else 2131034223
            )
        )
        binding.ivTitleIcon.setColorFilter(
            ContextCompat.getColor(
                this, if (enabled) 2131034226 else 2131034223
            )
        )
        binding.txDate.setTextColor(
            ContextCompat.getColor(
                this, if (enabled) 2131034226 else 2131034223
            )
        )
        binding.txTime.setTextColor(
            ContextCompat.getColor(
                this, if (enabled) 2131034226 else 2131034223
            )
        )
        binding.txReminderTime.setTextColor(
            ContextCompat.getColor(
                this, if (enabled) 2131034226 else 2131034223
            )
        )
        binding.txRepeatValue.setTextColor(
            ContextCompat.getColor(
                this, if (enabled) 2131034226 else 2131034223
            )
        )
        binding.dividerDate.setBackgroundColor(
            ContextCompat.getColor(
                this, if (enabled) 2131034231 else 2131034223
            )
        )
        binding.dividerTime.setBackgroundColor(
            ContextCompat.getColor(
                this, if (enabled) 2131034231 else 2131034223
            )
        )
        binding.dividerReminder.setBackgroundColor(
            ContextCompat.getColor(
                this, if (enabled) 2131034231 else 2131034223
            )
        )
        binding.dividerRepeat.setBackgroundColor(
            ContextCompat.getColor(
                this, if (enabled) 2131034231 else 2131034223
            )
        )
        binding.dividerNote.setBackgroundColor(
            ContextCompat.getColor(
                this, if (enabled) 2131034231 else 2131034223
            )
        )
        binding.txNote.setTextColor(
            ContextCompat.getColor(
                this, if (enabled) 2131034145 else 2131034223
            )
        )

        binding.rvImages.visibility = if (enabled) View.VISIBLE else View.GONE
        binding.rvDocuments.visibility = if (enabled) View.VISIBLE else View.GONE

        // Only the views listed here stop responding when disabled. The attachment lists are
        // hidden by the visibility lines above instead of being disabled.
        val viewsToToggle = arrayOf<View>(
            binding.rlDate,
            binding.rlCategory,
            binding.etTaskTitle,
            binding.rvSubTasks,
            binding.btnAddSubTask,
            binding.rlTime,
            binding.rlDate,
            binding.rlRepeat,
            binding.rlNote,
            binding.rlAttachment,
            binding.rlReminder
        )

        for (le in viewsToToggle) {
            le.isEnabled = enabled
            le.isClickable = enabled
            le.isFocusable = enabled
        }
    }

    /**
     * Sets the reminder label and then derives reminderMillis, reminderStringRes and
     * selectedReminderIndex from that label. A non-empty selectedReminder is taken as the label as
     * given; otherwise the label is inferred from the gap between dueMillis and reminderMillis.
     */
    fun updateReminderText(
        tv_reminder: TextView, selectedReminder: String?
    ) {
        dialogBinding.toggleSwitch.setChecked(reminderOn)
        if (selectedReminder != null && selectedReminder.length != 0) {
            reminderString = selectedReminder
        } else {
            // With no label and the switch off, the field is cleared and shows the hint. The
            // method returns before any reminder state changes.
            if (!dialogBinding.toggleSwitch.isChecked()) {
                tv_reminder.text = EMPTY_STRING
                tv_reminder.hint = getText(2131820854)
                return
            }
            // A reminderMillis of 0 defaults to five minutes before the due time. Otherwise the
            // gap in whole minutes picks the narrowest option that covers it.
            if (reminderMillis == 0L) {
                reminderMillis = dueMillis - 5 * 60 * 1000
                reminderString = getString(2131820778)
            } else {
                // Worked example: due 10:00 and reminder 09:48 give a 12-minute gap. That gap
                // selects the 15-minute label, and the mapping below then snaps reminderMillis to
                // 09:45. A gap over a day keeps the existing reminderString, and a gap of five
                // minutes or less, including a negative one, selects the five-minute label.
                val diff = dueMillis - reminderMillis
                val diffMinutes = diff / (60 * 1000)
                reminderString = if (diffMinutes > 5) {
                    if (diffMinutes <= 10) getString(2131820774)
                    else if (diffMinutes <= 15) getString(2131820775)
                    else if (diffMinutes <= 30) getString(2131820777)
                    else if (diff <= (24 * 60 * 60 * 1000)) getString(2131820776)
                    else reminderString
                } else {
                    getString(2131820778)
                }
            }
        }

        // The label decides the offset. An unrecognised label leaves reminderMillis equal to
        // dueMillis, keeps the previous reminderStringRes and sets the index to 0.
        reminderMillis = if (reminderString == getString(
                2131820778
            )
        ) dueMillis - 5 * 60 * 1000
        else if (reminderString == getString(
                2131820774
            )
        ) dueMillis - 10 * 60 * 1000
        else if (reminderString == getString(
                2131820775
            )
        ) dueMillis - 15 * 60 * 1000
        else if (reminderString == getString(
                2131820777
            )
        ) dueMillis - 30 * 60 * 1000
        else if (reminderString == getString(
                2131820776
            )
        ) dueMillis - 24 * 60 * 60 * 1000
        else dueMillis

        reminderStringRes = when (reminderString) {
            getString(2131820778) -> 2131820778
            getString(2131820774) -> 2131820774
            getString(2131820775) -> 2131820775
            getString(2131820777) -> 2131820777
            getString(2131820776) -> 2131820776
            else -> reminderStringRes
        }

        // Positions 0 to 4 follow the order 5, 10, 15 and 30 minutes, then 24 hours.
        // updateReminderOptionFromTime assigns the same positions.
        selectedReminderIndex = when (reminderString) {
            getString(2131820778) -> 0
            getString(2131820774) -> 1
            getString(2131820775) -> 2
            getString(2131820777) -> 3
            getString(2131820776) -> 4
            else -> 0
        }

        dialogBinding.reminderOptionText.setText(reminderString)
        Log.d("CHECK_TIME", "Updated reminderString: $reminderString")
        Log.d("CHECK_TIME", "Updated timeReminderInMillis: $reminderMillis")
        Log.d("CHECK_TIME", "Selected position set to: $selectedReminderIndex")
    }

    /**
     * Writes into the field the clock time of the due instant minus the offset of the label held
     * in dialogBinding. Run it after updateReminderText, which sets that label.
     */
    fun applyReminderFromTime(
        reminderTextView: TextView
    ) {
        dialogBinding.toggleSwitch.setChecked(reminderOn)
        if (!dialogBinding.toggleSwitch.isChecked()) {
            reminderTextView.text = EMPTY_STRING
            reminderTextView.hint = getString(2131820854)
            return
        }

        // The label is read from dialogBinding rather than from a dialog's own binding, and it
        // also replaces reminderString.
        val reminderOption = dialogBinding.reminderOptionText.text.toString()
        reminderString = reminderOption

        val due = dueMillis
        val calendar = java.util.Calendar.getInstance()
        calendar.setTimeInMillis(due)

        // Offsets are in minutes, and the 24-hour option is -1440. For example, a due time of
        // 18:00 with the 30-minute label writes "05:30 PM", and the 24-hour label writes the due
        // time's own clock time.
        val offsetMinutes = when (reminderOption) {
            getString(2131820778) -> -5
            getString(2131820774) -> -10
            getString(2131820775) -> -15
            getString(2131820777) -> -30
            getString(2131820776) -> -24 * 60
            else -> null
        }

        // With an unrecognised label, the field keeps whatever text it already had.
        if (offsetMinutes != null) {
            calendar.add(12, offsetMinutes)
            val formatter = SimpleDateFormat("hh:mm a", Locale.getDefault())
            reminderTextView.text = formatter.format(calendar.getTime())
        }
    }

    /**
     * Derives the reminder field from the time field's text rather than from dueMillis. It then
     * re-derives the option from reminderMillis and dueMillis, not from the text just written.
     */
    fun updateReminderTimeFromSelectedTime(selectReminderTime: TextView, selectTime: TextView) {
        if (!reminderOn) {
            selectReminderTime.text = EMPTY_STRING
            selectReminderTime.hint = getString(2131820854)
            return
        }
        val reminderOption = reminderString
        val input = selectTime.text.toString()
        // The regex accepts only a two-digit hour and minute followed by a space and AM or PM in
        // either case. For example, "9:00 AM" does not match and only gets the hint.
        if (Regex("^\\d{2}:\\d{2} [APap][Mm]$").matches(input)) {
            try {
                val format: DateFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
                // Parsing a time alone gives that clock time on the formatter's base day.
                // Subtracting a day for the 24-hour option therefore leaves the shown time
                // unchanged; for example, "09:00 AM" with the 15-minute label becomes "08:45 AM".
                val date = format.parse(input)
                if (date != null) {
                    val calendar = Calendar.getInstance()
                    calendar.setTime(date)
                    if (reminderOption == getString(2131820778)) {
                        calendar.add(12, -5)
                    } else if (reminderOption == getString(2131820774)) {
                        calendar.add(12, -10)
                    } else if (reminderOption == getString(2131820775)) {
                        calendar.add(12, -15)
                    } else if (reminderOption == getString(2131820777)) {
                        calendar.add(12, -30)
                    } else if (reminderOption == getString(2131820776)) {
                        calendar.add(5, -1)
                    }
                    selectReminderTime.text = format.format(calendar.getTime())
                    // The option is re-derived from the stored millis. If reminderMillis was 0,
                    // this resets the label to the five-minute option whatever reminderOption
                    // held.
                    updateReminderOptionFromTime()
                }
                return
            } catch (e: ParseException) {
            }
        }
        // Reached when the text fails the regex or parsing throws. The hint is set, but the
        // reminder field's text is left as it was.
        selectReminderTime.hint = getText(2131820854)
    }

    /**
     * Inflates the attachment options layout and looks up its four option rows by id. It wires
     * them to TaskDialogClickListener modes 0 to 3 and shows them in a wrap-content dialog.
     */
    fun inflateTaskOptions() {
        val inflater = layoutInflater
        var params: WindowManager.LayoutParams? = null
        val view = inflater.inflate(2131492928, null, false)
        // missingId always names the next id being looked up. When a lookup returns null, the
        // nesting falls through and the exception below reports that id's resource name.
        var missingId = 2131296604
        val firstOption = ViewLookup.findChildViewById(2131296604, view) as LinearLayout?
        if (firstOption != null) {
            missingId = 2131296608
            val secondOption = ViewLookup.findChildViewById(2131296608, view) as LinearLayout?
            if (secondOption != null) {
                missingId = 2131296611
                val thirdOption = ViewLookup.findChildViewById(2131296611, view) as LinearLayout?
                if (thirdOption != null) {
                    missingId = 2131296620
                    val fourthOption = ViewLookup.findChildViewById(2131296620, view) as LinearLayout?
                    if (fourthOption != null) {
                        // The root is cast to RelativeLayout, so a layout with any other root type
                        // throws ClassCastException.
                        val layout = view as RelativeLayout
                        val k_ = AlertDialog.Builder(this)
                        k_.setView(layout)
                        val l_ = k_.create()
                        // The modes are not in row order: the third row gets 0, the fourth 1, the
                        // first 2 and the second 3.
                        thirdOption.setOnClickListener(TaskDialogClickListener(this, l_, 0))
                        fourthOption.setOnClickListener(TaskDialogClickListener(this, l_, 1))
                        firstOption.setOnClickListener(TaskDialogClickListener(this, l_, 2))
                        secondOption.setOnClickListener(TaskDialogClickListener(this, l_, 3))
                        l_.show()
                        val window = l_.getWindow()
                        if (window != null) {
                            params = window.getAttributes()
                        }
                        if (params != null) {
                            params.width = -2
                        }

                        if (params != null) {
                            params.height = -2
                        }

                        if (l_.getWindow() != null) {
                            l_.getWindow()!!.setAttributes(params)
                        }

                        if (l_.getWindow() != null) {
                            l_.getWindow()!!.setBackgroundDrawableResource(android.R.color.transparent)
                        }
                        return
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Builds the reminder dialog for the edit screen. It refreshes the reminder field before
     * showing, then wires the switch, the row listeners and Done, whose DialogTextClickListener
     * mode 3 receives the field and the dialog.
     */
    fun showReminderDialog(tv_reminder: TextView) {
        val reminderBinding = SwitchRowBinding.inflate(layoutInflater)
        val k_ = AlertDialog.Builder(
            this
        )
        k_.setView(reminderBinding.root)
        val l_ = k_.create()
        val c = reminderBinding.toggleSwitch
        c.setChecked(reminderOn)
        val initialCheckedId = reminderStringRes
        val remindertest = reminderOn

        val reminderTimeText = reminderBinding.reminderOptionText
        // Order matters here. updateReminderText first resolves the stored label id to text and
        // recomputes reminderMillis, then it writes dialogBinding's label, which
        // applyReminderFromTime reads to write the clock time.
        if (remindertest) {
            updateReminderText(tv_reminder, getString(initialCheckedId).also { reminderString = it })
            reminderTimeText.text = reminderString
            applyReminderFromTime(tv_reminder)
        } else {
            // With the switch off, reminderString becomes the same string the other methods use as
            // the reminder field's hint, and the dialog's option row shows it.
            reminderString = getString(2131820854)
            reminderTimeText.text = reminderString
            tv_reminder.text = EMPTY_STRING
            tv_reminder.hint = reminderString
        }
        c.setOnCheckedChangeListener(TaskOptionCheckListener(this, tv_reminder, reminderBinding, 0))

        reminderBinding.rowOneLayout.setOnClickListener(ClickActionListener(reminderBinding, 2, this, tv_reminder))
        reminderBinding.rowTwoLayout.setOnClickListener(ReminderOptionClickListener2(reminderBinding, remindertest, this, initialCheckedId, tv_reminder, l_, 0))
        reminderBinding.rowThreeLayout.setOnClickListener(DialogTextClickListener(this, tv_reminder, l_, 3))
        l_.show()
        val window = l_.window
        val params = window?.attributes
        params?.width = -2
        params?.height = -2
        l_.window?.attributes = params
        l_.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    /**
     * Maps the gap between dueMillis and reminderMillis to a reminder option. Each option sets the
     * label, its string id and its position 0 to 4.
     */
    fun updateReminderOptionFromTime() {
        Log.d("CHECK_TIME_MILLI", "updateReminderOptionFromTime: $reminderMillis ")

        if (reminderMillis != 0L) {
            val diffMillis = dueMillis - reminderMillis
            val diffMinutes = diffMillis / (60 * 1000)

            // Worked example: due 10:00 and reminder 09:00 give a 60-minute gap, which falls in
            // the 24-hour branch with position 4. A gap of more than 1440 minutes falls back to
            // the five-minute option, while updateReminderText keeps the old label in that case.
            when {
                diffMinutes <= 5 -> {
                    reminderStringRes = 2131820778
                    reminderString = getString(2131820778)
                    selectedReminderIndex = 0
                }

                diffMinutes <= 10 -> {
                    reminderStringRes = 2131820774
                    reminderString = getString(2131820774)
                    selectedReminderIndex = 1
                }

                diffMinutes <= 15 -> {
                    reminderStringRes = 2131820775
                    reminderString = getString(2131820775)
                    selectedReminderIndex = 2
                }

                diffMinutes <= 30 -> {
                    reminderStringRes = 2131820777
                    reminderString = getString(2131820777)
                    selectedReminderIndex = 3
                }

                diffMinutes <= 24 * 60 -> {
                    reminderStringRes = 2131820776
                    reminderString = getString(2131820776)
                    selectedReminderIndex = 4
                }

                else -> {
                    reminderStringRes = 2131820778
                    reminderString = getString(2131820778)
                    selectedReminderIndex = 0
                }
            }
        } else {
            reminderStringRes = 2131820778
            reminderString = getString(2131820778)
            selectedReminderIndex = 0
        }
    }

    /**
     * Builds the repeat dialog for the add screen. It seeds the switch and the highlighted row
     * from repeatOn, selectedRepeatIndex and the repeat field's text, and gives Cancel the state
     * as it was on opening.
     */
    fun showRepeatDialog(tv_repeat: TextView) {

        val repeatBinding = SettingsRowsBinding.inflate(layoutInflater)
        val k_ = AlertDialog.Builder(this)
        k_.setView(repeatBinding.root)
        val l_ = k_.create()

        // This snapshot is taken before any selectRepeatOption call below, so Cancel receives the
        // state from before the dialog changed it.
        val initialRepeatOn = repeatOn
        val initialRepeatPosition = selectedRepeatIndex
        val initialSelectedTime = selectedTime

        val switchButton = repeatBinding.toggleSwitch

        // A non-zero index forces both the switch and repeatOn on, so the label checks below can
        // refuse only when the index is 0 and repeat is off.
        if (initialRepeatPosition == 0) switchButton.setChecked(initialRepeatOn)
        else {
            repeatOn = true
            switchButton.setChecked(true)
        }
        val repeatText = tv_repeat.text.toString()

        val yearly_text = repeatBinding.txYearly
        val yearly_layout = repeatBinding.rlReminderYearly
        val monthly_text = repeatBinding.txMonthly
        val monthly_layout = repeatBinding.rlReminderMonthly
        val weekly_text = repeatBinding.txWeekly
        val weekly_layout = repeatBinding.rlReminderWeekly
        val daily_text = repeatBinding.txDaily
        val daily_layout = repeatBinding.rlReminderDaily
        val hourly_text = repeatBinding.txHour
        val hourly_layout = repeatBinding.rlReminderHour

        // If the row already shows a repeat label but the switch is off, UserMessages.show is called and the
        // dialog is not shown. This can only happen with index 0 and repeatOn false, because any
        // other index turned the switch on above.
        if (repeatText == getString(2131820707)) {
            if (!switchButton.isChecked()) {
                UserMessages.show(this, 2131820938, this, 0)
                return
            }
            // selectRepeatOption writes selectedRepeatIndex, so the field's label wins over the
            // stored index. For example, the daily label with a stored index of 4 sets the index
            // to 2, and the when below highlights the daily row.
            selectRepeatOption(repeatBinding, this, hourly_layout, hourly_text, 1)
        } else if (repeatText == getString(2131820648)) {
            if (!switchButton.isChecked()) {
                UserMessages.show(this, 2131820938, this, 0)
                return
            }
            selectRepeatOption(repeatBinding, this, daily_layout, daily_text, 2)
        } else if (repeatText == getString(2131820991)) {
            if (!switchButton.isChecked()) {
                UserMessages.show(this, 2131820938, this, 0)
                return
            }
            selectRepeatOption(repeatBinding, this, weekly_layout, weekly_text, 3)
        } else if (repeatText == getString(2131820780)) {
            if (!switchButton.isChecked()) {
                UserMessages.show(this, 2131820938, this, 0)
                return
            }
            selectRepeatOption(repeatBinding, this, monthly_layout, monthly_text, 4)
        } else if (repeatText == getString(2131821004)) {
            if (!switchButton.isChecked()) {
                UserMessages.show(this, 2131820938, this, 0)
                return
            }
            selectRepeatOption(repeatBinding, this, yearly_layout, yearly_text, 5)
        }

        if (repeatOn) {
            // Indexes 1 to 5 map to hourly, daily, weekly, monthly and yearly. An index of 0, or
            // any other value, highlights nothing.
            when (selectedRepeatIndex) {
                1 -> selectRepeatOption(repeatBinding, this, hourly_layout, hourly_text, 1)
                2 -> selectRepeatOption(repeatBinding, this, daily_layout, daily_text, 2)
                3 -> selectRepeatOption(repeatBinding, this, weekly_layout, weekly_text, 3)
                4 -> selectRepeatOption(repeatBinding, this, monthly_layout, monthly_text, 4)
                5 -> selectRepeatOption(repeatBinding, this, yearly_layout, yearly_text, 5)
            }
        }

        switchButton.setOnCheckedChangeListener(RepeatSwitchListener(this, repeatBinding, tv_repeat, 0))
        val layouts = arrayOf(
            LayoutOptionTriple(
                hourly_layout, hourly_text, 1
            ), LayoutOptionTriple(
                daily_layout, daily_text, 2
            ), LayoutOptionTriple(
                weekly_layout, weekly_text, 3
            ), LayoutOptionTriple(
                monthly_layout, monthly_text, 4
            ), LayoutOptionTriple(
                yearly_layout, yearly_text, 5
            )
        )

        // Each row's listener receives its own layout, text and index. Mode 0 marks the add
        // dialog, and showEditRepeatDialog passes mode 1.
        for ((optionLayout, optionText, i) in layouts) {
            optionLayout.setOnClickListener(
                RepeatPickerClickListener(
                    repeatBinding, this, optionLayout, optionText, i, 0
                )
            )

        }

        // This RepeatOptionClickListener overload takes the activity first and receives the
        // snapshot, the binding, the field and the dialog.
        repeatBinding.txCancel.setOnClickListener(
            RepeatOptionClickListener(
                this, initialRepeatOn, initialRepeatPosition, initialSelectedTime, repeatBinding, tv_repeat, l_
            )
        )
        repeatBinding.txDone.setOnClickListener(
            DialogTextClickListener(
                this, tv_repeat, l_, 0
            )
        )
        l_.show()
        val window = l_.window
        val params = window?.attributes
        params?.width = -2
        params?.height = -2
        l_.window?.attributes = params
        l_.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    /**
     * Builds the repeat dialog for the edit screen. Unlike showRepeatDialog, the switch simply
     * shows repeatOn and the field's text is not consulted; the highlight comes from
     * selectedRepeatIndex alone.
     */
    fun showEditRepeatDialog(tv_repeat: TextView) {
        val repeatBinding = SettingsRowsBinding.inflate(layoutInflater)
        val k_ = AlertDialog.Builder(this)
        k_.setView(repeatBinding.root)
        val l_ = k_.create()

        val initialRepeatOn = repeatOn
        val initialRepeatPosition = selectedRepeatIndex
        val initialSelectedTime = selectedTime

        val switchButton = repeatBinding.toggleSwitch
        switchButton.setChecked(initialRepeatOn)

        val hourly_text = repeatBinding.txHour
        val hourly_layout = repeatBinding.rlReminderHour
        val daily_text = repeatBinding.txDaily
        val daily_layout = repeatBinding.rlReminderDaily
        val weekly_text = repeatBinding.txWeekly
        val weekly_layout = repeatBinding.rlReminderWeekly
        val monthly_text = repeatBinding.txMonthly
        val monthly_layout = repeatBinding.rlReminderMonthly
        val yearly_text = repeatBinding.txYearly
        val yearly_layout = repeatBinding.rlReminderYearly

        if (repeatOn) {
            when (selectedRepeatIndex) {
                1 -> selectRepeatOptionFromDialog(repeatBinding, this, hourly_layout, hourly_text, 1)
                2 -> selectRepeatOptionFromDialog(repeatBinding, this, daily_layout, daily_text, 2)
                3 -> selectRepeatOptionFromDialog(repeatBinding, this, weekly_layout, weekly_text, 3)
                4 -> selectRepeatOptionFromDialog(repeatBinding, this, monthly_layout, monthly_text, 4)
                5 -> selectRepeatOptionFromDialog(repeatBinding, this, yearly_layout, yearly_text, 5)
            }
        }

        switchButton.setOnCheckedChangeListener(RepeatSwitchListener(this, repeatBinding, tv_repeat, 1))
        val layouts = arrayOf(
            LayoutOptionTriple(
                hourly_layout, hourly_text, 1
            ), LayoutOptionTriple(
                daily_layout, daily_text, 2
            ), LayoutOptionTriple(
                weekly_layout, weekly_text, 3
            ), LayoutOptionTriple(
                monthly_layout, monthly_text, 4
            ), LayoutOptionTriple(
                yearly_layout, yearly_text, 5
            )
        )

        for ((optionLayout, optionText, i) in layouts) {
            optionLayout.setOnClickListener(
                RepeatPickerClickListener(
                    repeatBinding, this, optionLayout, optionText, i, 1
                )
            )
        }

        // This overload takes the binding first, which sets it apart from the add dialog's Cancel
        // listener, and it receives the same snapshot values.
        repeatBinding.txCancel.setOnClickListener(
            RepeatOptionClickListener(
                repeatBinding, initialRepeatOn, this, initialRepeatPosition, initialSelectedTime, tv_repeat, l_
            )
        )
        // Done uses DialogTextClickListener mode 4, and the add dialog uses mode 0.
        repeatBinding.txDone.setOnClickListener(
            DialogTextClickListener(
                this, tv_repeat, l_, 4
            )
        )
        l_.show()
        val window = l_.window
        val params = window?.attributes
        params?.width = -2
        params?.height = -2
        l_.window?.attributes = params
        l_.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    /*
     * The listeners' names for the dialogs and the reminder helpers above.
     */
    fun showCategoryDialog(anchor: View) = showCategoryPopup(anchor)
    /**
     * The next lines add one-line aliases for the dialog methods above.
     */
    fun showAttachmentDialog() = inflateTaskOptions()
    fun showTimeDialog(tvTime: TextView) = showTaskTimeDialog(tvTime)
    fun showTimePicker(tvTime: TextView) = showTaskTimeDialog(tvTime)
    fun showUpdateTimeDialog(tvTime: TextView) = showTimeDialogWithOptions(tvTime)
    /**
     * This two-argument overload opens showDateDialog. The one-argument showReminderDialog opens
     * the edit reminder dialog, so the number of arguments decides which dialog appears.
     */
    fun showReminderDialog(first: TextView, second: TextView) = showDateDialog(first, second)
    fun showTimeAndReminder(first: TextView, second: TextView) = showDateDialog(first, second)
    fun showUpdateReminderDialog(tvReminder: TextView) = showReminderDialog(tvReminder)
    fun showReminderPicker(tvReminder: TextView) = showReminderDialog(tvReminder)
    fun showRepeatPicker(tvRepeat: TextView) = showRepeatDialog(tvRepeat)
    fun showUpdateRepeatDialog(tvRepeat: TextView) = showEditRepeatDialog(tvRepeat)

    /** Sets the reminder option from its label (updateReminderText). */
    fun applyReminderText(tvReminder: TextView, label: String?) = updateReminderText(tvReminder, label)
    /**
     * Like applyReminderText above, this alias calls the two-argument updateReminderText.
     */
    fun setReminderView(tvReminder: TextView, label: String?) = updateReminderText(tvReminder, label)
    fun setReminderLabel(tvReminder: TextView, label: String?) = updateReminderText(tvReminder, label)
    fun setTimerTitle(tvReminder: TextView, label: String?) = updateReminderText(tvReminder, label)

    /** Writes the reminder's clock time into the field (applyReminderFromTime). */
    fun updateReminderText(tvReminder: TextView) = applyReminderFromTime(tvReminder)
    /**
     * The one-argument updateReminderText overload above calls applyReminderFromTime. It does not
     * call the two-argument updateReminderText, which derives the reminder option.
     */
    fun refreshReminderView(tvReminder: TextView) = applyReminderFromTime(tvReminder)
    fun refreshReminderTime(tvReminder: TextView) = applyReminderFromTime(tvReminder)
    fun highlightView(tvReminder: TextView) = applyReminderFromTime(tvReminder)
    fun resetReminderLabel(tvReminder: TextView) = applyReminderFromTime(tvReminder)
    fun attachToggleListenerTimeReminder(tvReminder: TextView) = applyReminderFromTime(tvReminder)

    /** Derives the reminder's clock time from the time field (updateReminderTimeFromSelectedTime). */
    fun updateReminderForTime(tvReminder: TextView, tvTime: TextView) =
        updateReminderTimeFromSelectedTime(tvReminder, tvTime)
    /**
     * Every alias in this group calls updateReminderTimeFromSelectedTime with the reminder field
     * first and the time field second.
     */
    fun showReminderTime(tvReminder: TextView, tvTime: TextView) = updateReminderTimeFromSelectedTime(tvReminder, tvTime)
    fun resetReminderViews(tvReminder: TextView, tvTime: TextView) = updateReminderTimeFromSelectedTime(tvReminder, tvTime)
    fun applyReminderSelection(tvReminder: TextView, tvTime: TextView) =
        updateReminderTimeFromSelectedTime(tvReminder, tvTime)
    fun applyTimeSelection(reminderTextView: TextView, timeTextView: TextView) =
        updateReminderTimeFromSelectedTime(reminderTextView, timeTextView)

    /** A preset row of the time dialogs was tapped (selectTimeOptionFromRes / ...Dialog). */
    fun selectReminderTimeOption(
        timeOptions: List<RelativeLayout>, textViews: List<TextView>, binding: TimePickerDialogBinding,
        layout: View, textView: TextView, resId: Int
    ) = selectTimeOptionFromRes(this, timeOptions, textViews, binding, layout, textView, resId)
    /**
     * This one goes through selectTimeOptionFromResDialog and applyTimeOption, while
     * selectReminderTimeOption goes through applyTaskTimeOption.
     */
    fun selectReminderOption(
        timeOptions: List<RelativeLayout>, textViews: List<TextView>, binding: TimePickerDialogBinding,
        layout: View, textView: TextView, resId: Int
    ) = selectTimeOptionFromResDialog(this, timeOptions, textViews, binding, layout, textView, resId)

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // TaskActivityAction objects are function objects: one is the lazy initializer of
        // dialogTextBinding, and here one is invoked inside the callback passed to
        // AppUtils.handlePermissionResult.
        AppUtils.handlePermissionResult(requestCode, this) { TaskActivityAction(this, 0)() }
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0

        /** The listeners read it as their (unused) log flag. */
        const val requestCode: Int = DEFAULT_FLAG

        /*
         * The listeners' names for the highlight helpers below: one quick-date row, one repeat
         * row, one time row.
         */
        @JvmStatic
        fun selectDateOption(rows: List<RelativeLayout>, texts: List<TextView>, activity: AddNewTaskActivity, row: View?, text: TextView?) =
            highlightTaskTimeOption(rows, texts, activity, row, text)
        /**
         * Like the other aliases in this group, it only forwards; it calls highlightOption.
         */
        @JvmStatic
        fun selectDateOptionAlt(rows: List<RelativeLayout>, texts: List<TextView>, activity: AddNewTaskActivity, row: View?, text: TextView?) =
            highlightOption(rows, texts, activity, row, text)
        @JvmStatic
        fun selectDueDateOption(rows: List<RelativeLayout>, texts: List<TextView>, activity: AddNewTaskActivity, row: View?, text: TextView?) =
            highlightOption(rows, texts, activity, row, text)
        @JvmStatic
        fun selectDueDateWithTime(rows: List<RelativeLayout>, texts: List<TextView>, activity: AddNewTaskActivity, row: View?, text: TextView?) =
            highlightTaskTimeOption(rows, texts, activity, row, text)
        @JvmStatic
        fun setDateSelection(rows: List<RelativeLayout>, texts: List<TextView>, activity: AddNewTaskActivity, row: View?, text: TextView?) =
            highlightOption(rows, texts, activity, row, text)
        @JvmStatic
        fun setReminderSelection(rows: List<RelativeLayout>, texts: List<TextView>, activity: AddNewTaskActivity, row: View?, text: TextView?) =
            highlightTaskTimeOption(rows, texts, activity, row, text)
        /**
         * Forwards to selectRepeatOption, which also stores the repeat label and index on the
         * activity.
         */
        @JvmStatic
        fun markRepeatOption(binding: SettingsRowsBinding, activity: AddNewTaskActivity, row: View, text: TextView, index: Int) =
            selectRepeatOption(binding, activity, row, text, index)
        @JvmStatic
        fun applyTimeSelection(
            rows: List<RelativeLayout>, texts: List<TextView>, activity: AddNewTaskActivity,
            binding: TimePickerDialogBinding, row: View, text: TextView, label: String?
        ) = applyTaskTimeOption(rows, texts, activity, binding, row, text, label)
        @JvmStatic
        fun applyTimeSelectionTime(
            rows: List<RelativeLayout>, texts: List<TextView>, activity: AddNewTaskActivity,
            binding: TimePickerDialogBinding, row: View, text: TextView, label: String?
        ) = applyTimeOption(rows, texts, activity, binding, row, text, label)
        @JvmStatic
        fun selectNoReminderOption(
            rows: List<RelativeLayout>, texts: List<TextView>, activity: AddNewTaskActivity,
            binding: TimePickerDialogBinding, row: View, text: TextView, label: String?
        ) = applyTimeOption(rows, texts, activity, binding, row, text, label)

        /**
         * Resets all five repeat rows to the unselected look and highlights the given row. It
         * stores the row's text in selectedTime and its index in selectedRepeatIndex, and both
         * repeat dialogs read those values.
         */
        @JvmStatic
        fun selectRepeatOption(
            repeatBinding: SettingsRowsBinding, activity: AddNewTaskActivity, repeatLayout: View,
            repeatTextView: TextView, repeatIndex: Int
        ) {
            val layouts = listOf(
                *arrayOf(
                    repeatBinding.rlReminderHour,
                    repeatBinding.rlReminderDaily,
                    repeatBinding.rlReminderWeekly,
                    repeatBinding.rlReminderMonthly,
                    repeatBinding.rlReminderYearly
                )
            )

            val textViews = listOf(
                *arrayOf(
                    repeatBinding.txHour,
                    repeatBinding.txDaily,
                    repeatBinding.txWeekly,
                    repeatBinding.txMonthly,
                    repeatBinding.txYearly
                )
            )

            for (layout in layouts) layout.setBackgroundResource(2131165322)
            for (textView in textViews) textView.setTextColor(
                ContextCompat.getColor(
                    activity, 2131034887
                )
            )

            repeatLayout.setBackgroundResource(2131165324)
            repeatTextView.setTextColor(
                ContextCompat.getColor(
                    activity, 2131034918
                )
            )
            activity.selectedTime = repeatTextView.text.toString()
            activity.selectedRepeatIndex = repeatIndex
        }

        @JvmStatic
        fun selectTimeOptionFromRes(
            activity: AddNewTaskActivity,
            timeOptions: List<RelativeLayout>,
            textViews: List<TextView>,
            binding: TimePickerDialogBinding,
            layout: View,
            textView: TextView,
            resId: Int
        ) {
            // The label is the resource's text, so the preset row's string is fed to
            // applyTaskTimeOption for normalising and parsing.
            applyTaskTimeOption(
                timeOptions,
                textViews,
                activity,
                binding,
                layout,
                textView,
                activity.getString(resId)
            )
        }

        /**
         * Highlights one time row and, when the label parses as two integer parts, moves the
         * picker and pickerHour and pickerMinute to that time. A null or unparseable label changes
         * only the highlight.
         */
        @JvmStatic
        fun applyTaskTimeOption(
            timeOptions: List<RelativeLayout>,
            textViews: List<TextView>,
            activity: AddNewTaskActivity,
            binding: TimePickerDialogBinding,
            layout: View,
            textView: TextView,
            labelValue: String?
        ) {
            var normalizedLabel = labelValue
            for (option in timeOptions) option.setBackgroundResource(2131165322)
            for (tv in textViews) tv.setTextColor(
                ContextCompat.getColor(
                    activity, 2131034887
                )
            )
            layout.setBackgroundResource(2131165324)
            textView.setTextColor(
                ContextCompat.getColor(
                    activity, 2131034918
                )
            )
            // Three labels are replaced by fixed clock times before parsing. For example, the
            // second of them becomes "17:00", which sets hour 17 and minute 0.
            if (normalizedLabel == activity.getString(2131820668)) normalizedLabel = "13:00"
            else if (normalizedLabel == activity.getString(2131820669)) normalizedLabel = "17:00"
            else if (normalizedLabel == activity.getString(2131820670)) normalizedLabel = "18:00"
            if (normalizedLabel != null && normalizedLabel.length != 0) {
                // "07:30" gives hour 7 and minute 30. Text without exactly one colon, or with a
                // non-integer part, leaves the picker and the stored values unchanged.
                val timeParts = normalizedLabel.split(":")
                if (timeParts.size == 2) {
                    val hour = timeParts[0].trim().toIntOrNull()
                    val minute = timeParts[1].trim().toIntOrNull()
                    if (hour != null && minute != null) {
                        binding.timePicker.setHour(hour)
                        binding.timePicker.setMinute(minute)
                        activity.pickerHour = hour
                        activity.pickerMinute = minute
                    }
                }
            }
        }

        /**
         * Schedules the due notification and the reminder notification when the app may schedule
         * alarms. Otherwise it shows a long toast and asks for alarm permission, scheduling
         * nothing.
         */
        @JvmStatic
        fun setTimeNotifications(
            taskActivity: AddNewTaskActivity,
            context: Context,
            activity: Activity,
            dueMillis: Long,
            reminderMillis: Long,
            taskId: Task?,
            category: Category?,
            position: Int
        ) {
            if (AppUtils.canScheduleAlarms(context)) {
                if (taskActivity.logEvent == 1) AppLog.log("AddNewTaskActivity", "setTimeNotification")
                val currentTime = System.currentTimeMillis()
                val defaults = ReminderDefaults.defaultRepeatDays

                // Times already in the past are skipped without notice. For example, with now at
                // 12:00, a due time of 11:30 schedules nothing, while 12:30 is scheduled.
                if (dueMillis >= currentTime) AppUtils.scheduleNotification(
                    context, dueMillis, taskId, category, position, defaults
                )
                // A reminderMillis of 0 means there is no reminder. Otherwise the reminder is
                // scheduled only when it has not yet passed, using the same category, position and
                // default repeat days as the due notification.
                if (reminderMillis != 0L) {
                    if (taskActivity.logEvent == 1) AppLog.log("AddNewTaskActivity", "setReminderNotification")
                    if (reminderMillis >= currentTime) ReminderScheduler.scheduleReminder(
                        context, reminderMillis, taskId, category, position, defaults
                    )
                }
            } else {
                // Toast length 1 is the long duration.
                Toast.makeText(context, taskActivity.getText(2131820684), 1).show()
                AppUtils.requestAlarmPermission(activity)
            }
        }

        /**
         * Validates the form, then saves through a coroutine. The title is checked first (empty or
         * placeholder), then the category (empty). Each failure shows its own message through
         * UserMessages.show, and nothing is saved.
         */
        @JvmStatic
        fun onBackWithSaveData(activity: AddNewTaskActivity) {
            if (activity.logEvent == 1) AppLog.log("AddNewTaskActivity", "btnBackwithSaveData")
            // The category is read from the header text, so an empty text blocks saving even when
            // catId is set.
            val dropdownTag = activity.binding.txCategory.getText().toString()
            val altTaskText = activity.binding.etTaskTitle.getText().toString().trim()
            val messageRes: Int
            if (altTaskText.length == 0 || altTaskText == activity.getString(2131820681)) {
                messageRes = 2131820943
            } else {
                if (dropdownTag.length != 0) {
                    val date: String = activity.binding.txDate.getText().toString()
                    val time: String = activity.binding.txTime.getText().toString()
                    val startTimeSave: String = activity.binding.txReminderTime.getText().toString()
                    val simpleDate: DateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                    val simpleTime: DateFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
                    val simpleDateTime: DateFormat = SimpleDateFormat(
                        "dd-MM-yyyy hh:mm a", Locale.getDefault()
                    )
                    try {
                        // Date and time are combined into one string and parsed with a matching
                        // pattern. With an empty time field, dateTimeMillis becomes 0 while
                        // startMillis is recomputed in the next block.
                        if (time.length > 0) {
                            val startDate = simpleDate.parse(date)
                            activity.startMillis = if (startDate != null) startDate.getTime() else 0L
                            simpleTime.parse(time)?.getTime()
                            val start = simpleDateTime.parse("$date $time")
                            activity.dateTimeMillis = if (start != null) start.getTime() else 0L
                        } else {
                            activity.dateTimeMillis = 0L
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        activity.startMillis = 0L
                        activity.dateTimeMillis = 0L
                    }

                    try {
                        // The date is parsed again here, so startMillis is set even when the time
                        // field was empty.
                        val startDate = simpleDate.parse(date)
                        activity.startMillis = if (startDate != null) startDate.getTime() else 0L
                        if (startTimeSave.length > 0) {
                            simpleTime.parse(startTimeSave)?.getTime()
                            val start = simpleDateTime.parse("$date $startTimeSave")
                            // The reminder field already shows the due time minus the offset. For
                            // the 24-hour option that is the due clock time, so one day is
                            // subtracted here to place the reminder on the previous day.
                            activity.reminderDateTimeMillis = if (activity.reminderString == activity.getString(
                                    2131820776
                                )
                            ) {
                                val cal = Calendar.getInstance()
                                cal.setTime(start)
                                cal.add(5, -1)
                                cal.getTimeInMillis()
                            } else if (start != null) start.getTime() else 0L
                        } else {
                            activity.reminderDateTimeMillis = 0L
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        activity.startMillis = 0L
                        activity.reminderDateTimeMillis = 0L
                    }

                    // saveTask runs in the activity's lifecycleScope and receives the trimmed
                    // title. The return skips the message below, which is shown only when
                    // validation fails.
                    activity.lifecycleScope.launch {
                        activity.saveTask(altTaskText)
                    }
                    return
                }
                messageRes = 2131820607
            }
            UserMessages.show(activity, messageRes, activity, 0)
        }

        @JvmStatic
        fun formatTimeMillis(millis: Long): String {
            val calendar = Calendar.getInstance()
            calendar.setTimeInMillis(millis)
            val hour = calendar.get(11)
            val minute = calendar.get(12)
            val amPm = if (calendar.get(9) == 0) "am" else "pm"
            return String.format(
                "%02d:%02d %s",
                if (hour != 0 && hour != 12) hour % 12 else 12,
                minute,
                amPm
            )
        }

        /**
         * Resets every row and text to the unselected background and colour, then highlights the
         * given pair. Passing null for either leaves that part unhighlighted.
         */
        @JvmStatic
        fun highlightTaskTimeOption(
            optionLayouts: List<RelativeLayout>,
            optionTextViews: List<TextView>,
            activity: AddNewTaskActivity,
            activeIndicator: View?,
            activeTextView: TextView?
        ) {
            for (layout in optionLayouts) layout.setBackgroundResource(2131165322)
            for (textView in optionTextViews) textView.setTextColor(
                ContextCompat.getColor(
                    activity, 2131034887
                )
            )
            activeIndicator?.setBackgroundResource(2131165324)
            activeTextView?.setTextColor(
                ContextCompat.getColor(
                    activity, 2131034918
                )
            )
        }

        /**
         * Performs the same steps as selectRepeatOption and also writes selectedTime and
         * selectedRepeatIndex. showEditRepeatDialog uses this one.
         */
        @JvmStatic
        fun selectRepeatOptionFromDialog(
            repeatBinding: SettingsRowsBinding, activity: AddNewTaskActivity, repeatLayout: View,
            repeatTextView: TextView, repeatIndex: Int
        ) {
            val layouts = listOf(
                *arrayOf(
                    repeatBinding.rlReminderHour,
                    repeatBinding.rlReminderDaily,
                    repeatBinding.rlReminderWeekly,
                    repeatBinding.rlReminderMonthly,
                    repeatBinding.rlReminderYearly
                )
            )

            val textViews = listOf(
                *arrayOf(
                    repeatBinding.txHour,
                    repeatBinding.txDaily,
                    repeatBinding.txWeekly,
                    repeatBinding.txMonthly,
                    repeatBinding.txYearly
                )
            )

            for (layout in layouts) layout.setBackgroundResource(2131165322)
            for (textView in textViews) textView.setTextColor(
                ContextCompat.getColor(
                    activity, 2131034887
                )
            )
            repeatLayout.setBackgroundResource(2131165324)
            repeatTextView.setTextColor(
                ContextCompat.getColor(
                    activity, 2131034918
                )
            )
            activity.selectedTime = repeatTextView.getText().toString()
            activity.selectedRepeatIndex = repeatIndex
        }

        @JvmStatic
        fun selectTimeOptionFromResDialog(
            activity: AddNewTaskActivity,
            timeOptions: List<RelativeLayout>,
            textViews: List<TextView>,
            binding: TimePickerDialogBinding,
            layout: View,
            textView: TextView,
            resId: Int
        ) {
            // Resolves the resource's text and passes it to applyTimeOption as the label.
            applyTimeOption(
                timeOptions, textViews, activity, binding, layout, textView, activity.getString(resId)
            )
        }

        /**
         * Performs the same steps as applyTaskTimeOption: it highlights one row, turns the three
         * special labels into 13:00, 17:00 or 18:00, and sets the picker and pickerHour and
         * pickerMinute when the label splits into two integers.
         */
        @JvmStatic
        fun applyTimeOption(
            timeOptions: List<RelativeLayout>,
            textViews: List<TextView>,
            activity: AddNewTaskActivity,
            binding: TimePickerDialogBinding,
            layout: View,
            textView: TextView,
            labelValue: String?
        ) {
            var normalizedLabel = labelValue
            for (option in timeOptions) option.setBackgroundResource(2131165322)
            for (tv in textViews) tv.setTextColor(
                ContextCompat.getColor(
                    activity, 2131034887
                )
            )
            layout.setBackgroundResource(2131165324)
            textView.setTextColor(
                ContextCompat.getColor(
                    activity, 2131034918
                )
            )
            if (normalizedLabel == activity.getString(2131820668)) normalizedLabel = "13:00"
            else if (normalizedLabel == activity.getString(2131820669)) normalizedLabel = "17:00"
            else if (normalizedLabel == activity.getString(2131820670)) normalizedLabel = "18:00"
            // A null or empty label, such as the one the no-time row passes, changes only the
            // highlight.
            if (normalizedLabel != null && normalizedLabel.length != 0) {
                val timeParts =
                    normalizedLabel.split(
                        *arrayOf(":")
                    )
                if (timeParts.size == 2) {
                    val hour =
                        (
                            (
                                timeParts[0]
                            ).trim()
                        ).toIntOrNull()
                    val minute =
                        (
                            (
                                timeParts[1]
                            ).trim()
                        ).toIntOrNull()
                    if (hour != null && minute != null) {
                        binding.timePicker.setHour(hour)
                        binding.timePicker.setMinute(minute)
                        activity.pickerHour = hour
                        activity.pickerMinute = minute
                    }
                }
            }
        }

        /**
         * Performs the same steps as highlightTaskTimeOption, with both highlight targets
         * nullable.
         */
        @JvmStatic
        fun highlightOption(
            optionLayouts: List<RelativeLayout>,
            optionTextViews: List<TextView>,
            activity: AddNewTaskActivity,
            activeIndicator: View?,
            activeTextView: TextView?
        ) {
            for (layout in optionLayouts) layout.setBackgroundResource(2131165322)
            for (textView in optionTextViews) textView.setTextColor(
                ContextCompat.getColor(
                    activity, 2131034887
                )
            )
            activeIndicator?.setBackgroundResource(2131165324)
            activeTextView?.setTextColor(
                ContextCompat.getColor(
                    activity, 2131034918
                )
            )
        }
    }
}
