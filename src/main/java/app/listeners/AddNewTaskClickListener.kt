/*
 * Handles every click on the add and edit task screens, with the integer clickAction, fixed at
 * construction, choosing one branch of onClick. Most branches first hide the keyboard and clear
 * focus from the task-name field. They then check state held on AddNewTaskActivity, such as the
 * selected date, reminder or category, and either show a toast or open a dialog, popup or another
 * screen. Two branches build the due-date dialog: they compute midnight-based quick dates,
 * highlight the one matching the stored date, and wire the dialog's controls to sibling listeners
 * that share the same binding, view lists and a mode number. The save branch validates the form,
 * parses the chosen date, time and reminder into millisecond fields on the activity, launches the
 * save coroutine and opens the task list.
 */
package app.listeners

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.icu.util.Calendar
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.dialog.CalendarDialogBinding
import app.binding.dialog.RecyclerBinding
import app.logging.AppLog
import app.tasks.support.DispatchHolder
import app.util.AppUtils
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.SubTask
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
import com.lantador.tasks.list.reminder.activity.AddNoteActivity
import com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity
import com.lantador.tasks.list.reminder.activity.TaskTemplateActivity
import com.lantador.tasks.list.reminder.adapter.MoreAdapter
import com.lantador.tasks.list.reminder.model.MoreItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import app.binding.addtask.*

class AddNewTaskClickListener(val activity: AddNewTaskActivity, val clickAction:Int) : View.OnClickListener {
    // The clicked view v is ignored, so the behaviour comes only from clickAction. Values 0 to 17
    // each have a branch. Any other value, negative ones included, falls to the else branch, which
    // appends a subtask just as 16 does but logs a different label.
    override fun onClick(v: View?) {
        when(clickAction){
            // Due-date dialog for an existing task. It needs activity.task to be loaded and fills
            // the dialog from the form's current date, time, reminder and repeat views.
            0->{
                // The keyboard is hidden using the task field's window token, and that field loses
                // focus, so the soft keyboard is not left over the dialog or screen that this
                // click opens.
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(activity.binding.etTaskName.windowToken, 0)
                activity.binding.etTaskName.clearFocus()
                // This expression is evaluated only for its null check. When no task is loaded it
                // throws NullPointerException before any dialog is built.
                activity.task!!
                val viewDate = activity.binding.txSelectDate
                val viewTime = activity.binding.txSelectTime
                val viewReminder = activity.binding.txSelectReminderTime
                val viewRepeat = activity.binding.txSelectRepeatTask
                val builder = AlertDialog.Builder(activity)
                val bdBinding = CalendarDialogBinding.inflate(activity.layoutInflater)
                builder.setView(bdBinding.root)
                val dialog1 = builder.create()
                // These two lists are parallel: each layout pairs with the text view at the same
                // index (flCancel with tvMinute, flToday with tvAmPm, flDayAfterTomorrow with
                // tvTitle, flWeek with tvHour). Every selectDateOption call below passes one of
                // these pairs.
                val listLayoutSelectReminder: List<RelativeLayout> = listOf(
                    bdBinding.flChangeMonth,
                    bdBinding.flCancel,
                    bdBinding.flToday,
                    bdBinding.flDayAfterTomorrow,
                    bdBinding.flWeek
                )
                val listTxtViewsSelect: List<TextView> = listOf(
                    bdBinding.tvYear,
                    bdBinding.tvMinute,
                    bdBinding.tvAmPm,
                    bdBinding.tvTitle,
                    bdBinding.tvHour
                )
                // Zeroing hour, minute, second and millisecond gives local midnight, so every
                // quick date is a day start in the device time zone. A stored selectedDateMillis
                // matches a quick option only if it is exactly that midnight value.
                val calendar = Calendar.getInstance()
                calendar[Calendar.HOUR_OF_DAY] = 0
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                calendar[Calendar.MILLISECOND] = 0
                val today = calendar.timeInMillis
                // Calendar.add moves by calendar days, so tomorrow stays at midnight even across a
                // daylight-saving change, when the gap is not 24 hours.
                calendar.add(Calendar.DAY_OF_YEAR, 1)
                val tomorrow = calendar.timeInMillis

                // Today + 3 days
                calendar.add(Calendar.DAY_OF_YEAR, 2)
                // After the extra two days the calendar sits at today plus three days; this value
                // backs the flDayAfterTomorrow option.
                val nextMonth = calendar.timeInMillis

                // This Week (Sunday)
                val nextSunday = Calendar.getInstance()
                // From today's midnight, so the day matches the quick option exactly.
                nextSunday.timeInMillis = today
                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Sunday gives 0 days; any other
                // day gives 8 minus the day: Monday (2) gives 6, Wednesday (4) gives 4, Saturday
                // (7) gives 1. The % 7 leaves these values unchanged, so the target is never more
                // than six days ahead.
                val dayOfWeek = nextSunday[Calendar.DAY_OF_WEEK]
                val daysToSunday = if (dayOfWeek == Calendar.SUNDAY) 0 else 8 - dayOfWeek
                nextSunday.add(Calendar.DAY_OF_YEAR, daysToSunday % 7)
                val weekMillisTe = nextSunday.timeInMillis
                // With no date chosen yet (0), the calendar shows the current moment and the today
                // pair is highlighted. Today's midnight is stored as soon as the dialog opens,
                // even if it is then dismissed, so clickAction 1 and 3 stop showing their
                // select-a-date toast afterwards.
                if (activity.selectedDateMillis==0L) {
                    bdBinding.calendarView.date = System.currentTimeMillis()
                    AddNewTaskActivity.selectDateOption(
                        listLayoutSelectReminder,
                        listTxtViewsSelect,
                        activity,
                        bdBinding.flCancel,
                        bdBinding.tvMinute
                    )
                    activity.selectedDateMillis = today

                }else{
                    // The calendar jumps to the stored date, and the when picks the quick option
                    // whose midnight equals it exactly. Branches are tested in order, so when two
                    // values coincide the earlier one wins. For example, on a Sunday weekMillisTe
                    // equals today and the today pair is highlighted; on a Saturday weekMillisTe
                    // equals tomorrow and the tomorrow pair is highlighted.
                    bdBinding.calendarView.date = activity.selectedDateMillis
                    when (activity.selectedDateMillis) {
                        today -> {
                            AddNewTaskActivity.selectDateOption(
                                listLayoutSelectReminder,
                                listTxtViewsSelect,
                                activity,
                                bdBinding.flCancel,
                                bdBinding.tvMinute
                            )
                        }
                        tomorrow -> {
                            AddNewTaskActivity.selectDateOption(
                                listLayoutSelectReminder,
                                listTxtViewsSelect,
                                activity,
                                bdBinding.flToday,
                                bdBinding.tvAmPm
                            )
                        }
                        nextMonth -> {
                            AddNewTaskActivity.selectDateOption(
                                listLayoutSelectReminder,
                                listTxtViewsSelect,
                                activity,
                                bdBinding.flDayAfterTomorrow,
                                bdBinding.tvTitle
                            )
                        }
                        weekMillisTe -> {
                            AddNewTaskActivity.selectDateOption(
                                listLayoutSelectReminder,
                                listTxtViewsSelect,
                                activity,
                                bdBinding.flWeek,
                                bdBinding.tvHour
                            )
                        }
                        else -> {
                            // The stored date matches no quick option, so every pair goes back to
                            // the default background and black text and nothing appears selected.
                            for (layout in listLayoutSelectReminder) {
                                layout.setBackgroundResource(com.lantador.tasks.list.reminder.R.drawable.bg_reminder_item)
                            }
                            for (textView in listTxtViewsSelect) {
                                textView.setTextColor(
                                    ContextCompat.getColor(activity, com.lantador.tasks.list.reminder.R.color.black)
                                )
                            }
                        }
                    }
                }
                // Every dialog listener receives the same bdBinding and the two parallel lists, so
                // a highlight set by one control can be reset by another. The trailing integer is
                // a mode number. This branch passes 1, 1, 4 to 7, 3 to 5, 4 and 1, while
                // clickAction 9 passes 0, 0, 0 to 3, 0 to 2, 3 and 0 for the same controls.
                bdBinding.calendarView.setOnDateChangeListener(
                    DueDateChangeListener(
                        activity,
                        today,
                        bdBinding,
                        tomorrow,
                        nextMonth,
                        weekMillisTe,
                        listLayoutSelectReminder,
                        listTxtViewsSelect,
                        1
                    )
                )
                bdBinding.flChangeMonth.setOnClickListener(
                    ResetTaskFormClickListener(
                        bdBinding,
                        activity,
                        listLayoutSelectReminder,
                        listTxtViewsSelect,
                        1
                    )
                )
                // By value, flCancel selects today, flToday selects tomorrow, flDayAfterTomorrow
                // selects today plus three days and flWeek selects the coming Sunday. Each gets
                // the same midnight value used for the highlight match above.
                bdBinding.flCancel.setOnClickListener(
                    DueDateSelectClickListener(
                        bdBinding,
                        activity,
                        today,
                        listLayoutSelectReminder,
                        listTxtViewsSelect,
                        4
                    )
                )
                bdBinding.flToday.setOnClickListener(
                    DueDateSelectClickListener(
                        bdBinding,
                        activity,
                        tomorrow,
                        listLayoutSelectReminder,
                        listTxtViewsSelect,
                        5
                    )
                )
                bdBinding.flDayAfterTomorrow.setOnClickListener(
                    DueDateSelectClickListener(
                        bdBinding,
                        activity,
                        nextMonth,
                        listLayoutSelectReminder,
                        listTxtViewsSelect,
                        6
                    )
                )
                bdBinding.flWeek.setOnClickListener(
                    DueDateSelectClickListener(
                        bdBinding,
                        activity,
                        weekMillisTe,
                        listLayoutSelectReminder,
                        listTxtViewsSelect,
                        7
                    )
                )
                // Maps the repeat label on the form to its index (0 none, 1 hourly to 5 yearly) and
                // mirrors the label into tvDay. A label that matches none of the branches leaves both
                // tvDay and the index unchanged.
                val repeatSelected = viewRepeat.text
                if(repeatSelected==activity.getText(2131820852)){
                    bdBinding.tvDay.text = activity.getText(R.string.do_not_repeat)
                    activity.selectedRepeatOptionIndex = 0
                }else if(repeatSelected==activity.getText(R.string.daily)){
                    bdBinding.tvDay.text = activity.getText(R.string.daily)
                    activity.selectedRepeatOptionIndex = 2
                }else if(repeatSelected==activity.getText(R.string.monthly)){
                    bdBinding.tvDay.text = activity.getText(R.string.monthly)
                    activity.selectedRepeatOptionIndex = 4
                }else if(repeatSelected==activity.getText(R.string.hourly)){
                    bdBinding.tvDay.text = activity.getText(R.string.hourly)
                    activity.selectedRepeatOptionIndex = 1
                }else if(repeatSelected==activity.getText(R.string.week)){
                    bdBinding.tvDay.text = activity.getText(R.string.week)
                    activity.selectedRepeatOptionIndex = 3
                }else if(repeatSelected==activity.getText(R.string.yearly)){
                    bdBinding.tvDay.text = activity.getText(R.string.yearly)
                    activity.selectedRepeatOptionIndex = 5
                }
                // The dialog's time row (tvWeek) and reminder row (tvMonth) start from the form's
                // current text. tvWeek is filled before its ReminderTextWatcher is attached, so
                // this initial copy does not reach the watcher.
                val selectedTime = viewTime.text
                bdBinding.tvWeek.text = selectedTime
                // The flDay, flMonth and flYear rows each get a DueDateFieldClickListener that
                // differs only in its mode number (3, 4 and 5 here).
                bdBinding.flDay.setOnClickListener(DueDateFieldClickListener(activity, bdBinding, 3))
                bdBinding.tvWeek.addTextChangedListener(
                    ReminderTextWatcher(
                        activity,
                        bdBinding,
                        1
                    )
                )
                val selectedReminder = viewReminder.text
                bdBinding.tvMonth.text = selectedReminder
                bdBinding.flMonth.setOnClickListener(DueDateFieldClickListener(activity, bdBinding, 4))
                bdBinding.flYear.setOnClickListener(DueDateFieldClickListener(activity, bdBinding, 5))
                // tvCancel, not tvOk, receives the dialog together with the form's date, time,
                // reminder and repeat views. tvOk is given only the dialog and a mode number.
                bdBinding.tvOk.setOnClickListener(DismissDialogClickListener(dialog1, 4))
                bdBinding.tvCancel.setOnClickListener(
                    DueDateDialogClickListener(
                        activity,
                        viewDate,
                        dialog1,
                        viewTime,
                        bdBinding,
                        viewReminder,
                        viewRepeat,
                        1
                    )
                )
                // The size and transparent background are applied after show(), on the dialog's
                // live window. WRAP_CONTENT lets the dialog take the size of its own layout rather
                // than a default width.
                dialog1.show()
                val lp = dialog1.window?.attributes
                lp?.width = WindowManager.LayoutParams.WRAP_CONTENT
                lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
                dialog1.window?.attributes = lp
                dialog1.window?.setBackgroundDrawableResource(android.R.color.transparent)
                // Analytics events are logged only when logEventFlag is exactly 1. Every other
                // branch uses the same gate.
                if (activity.logEventFlag ==1)
                    AppLog.log("AddNewTaskActivity", "showUpdateDueDateDialog")
            }
            // Time dialog for an existing task. It requires a date first, and selectedDateMillis
            // of 0 means none has been chosen.
            1->{
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(activity.binding.etTaskName.windowToken, 0)
                activity.binding.etTaskName.clearFocus()
                if (activity.selectedDateMillis == 0L) {
                    Toast.makeText(
                        activity, activity.getString(R.string.plz_select_due_date), Toast.LENGTH_SHORT
                    ).show()
                } else {
                    if (activity.logEventFlag ==1)
                        AppLog.log("AddNewTaskActivity", "showUpdateTimeDialog")
                    activity.showUpdateTimeDialog(activity.binding.txSelectTime)
                }
            }
            // Reminder dialog for an existing task. Unlike the time and repeat branches, it checks
            // activity.reminderDate for null rather than the selected date.
            2->{
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(activity.binding.etTaskName.windowToken, 0)
                activity.binding.etTaskName.clearFocus()
                if (activity.reminderDate == null) {
                    Toast.makeText(
                        activity, activity.getString(R.string.plz_select_reminder), Toast.LENGTH_SHORT
                    ).show()
                } else {
                    if (activity.logEventFlag ==1)
                        AppLog.log(
                            "AddNewTaskActivity",
                            "showUpdateReminderDialog"
                        )
                    activity.showUpdateReminderDialog(activity.binding.txSelectReminderTime)
                }
            }
            // Repeat dialog for an existing task. It has the same date precondition as clickAction
            // 1 but shows a literal message instead of a string resource.
            3->{
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(activity.binding.etTaskName.windowToken, 0)
                activity.binding.etTaskName.clearFocus()
                if (activity.selectedDateMillis == 0L) {
                    Toast.makeText(activity, "Please select a date.", Toast.LENGTH_SHORT)
                        .show()
                } else {
                    if (activity.logEventFlag ==1)
                        AppLog.log(
                            "AddNewTaskActivity",
                            "showUpdateRepeatTaskDialog"
                        )
                    activity.showUpdateRepeatDialog(activity.binding.txSelectRepeatTask)
                }
            }
            // Opens the category dialog without the logEventFlag check; clickAction 8 opens the
            // same dialog and logs first.
            4->{
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(activity.binding.etTaskName.windowToken, 0)
                activity.binding.etTaskName.clearFocus()
                Log.d("CHECK_CLICK", "setUpView: ")
                activity.showCategoryDialog(activity.binding.txCatName)
            }
            // Builds the more-options popup anchored on imgMore. It logs under the same event
            // label as clickAction 2.
            5->{
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(activity.binding.etTaskName.windowToken, 0)
                activity.binding.etTaskName.clearFocus()
                if (activity.logEventFlag ==1)
                    AppLog.log(
                        "AddNewTaskActivity",
                        "showUpdateReminderDialog"
                    )
                val anchor =  activity.binding.imgMore
                val popupBinding =
                    RecyclerBinding.inflateDoneList(activity.layoutInflater)
                val popupWindow = PopupWindow(
                    popupBinding.root,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Focusable lets the popup take touch and key input, and outside-touchable lets a
                // tap elsewhere close it.
                popupWindow.isFocusable = true
                popupWindow.isOutsideTouchable = true
                val mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(
                    activity,
                    RecyclerView.VERTICAL,
                    false
                )
                popupBinding.recyclerView
                    .layoutManager = mLayoutManager
                // First entry toggles between done and undone
                val doneOptionText = if (activity.task!!.taskStatus) {
                    if (activity.logEventFlag ==1)
                        AppLog.log("AddNewTaskActivity", "clickUnDone")
                    2131820785
                } else {
                    if (activity.logEventFlag ==1)
                        AppLog.log("AddNewTaskActivity", "ClickDone")
                    2131820784
                }
                // The adapter and the DispatchHolder receive the same dataList instance, so both
                // see the same three items in the same order.
                val dataList = arrayListOf(
                    MoreItem(doneOptionText),
                    MoreItem(2131820783),
                    MoreItem(2131820782)
                )
                val dataHolder = DispatchHolder(
                    19, activity,
                    dataList
                )
                // Each opening creates a new adapter and stores it on the activity, replacing any
                // adapter kept from an earlier opening.
                activity.moreAdapter = MoreAdapter(dataList, dataHolder)
                popupBinding.recyclerView
                    .setAdapter(activity.moreAdapter)
                // getLocationOnScreen fills the array with the anchor's top-left screen x and y.
                // With NO_GRAVITY the popup's top-left is placed at that exact point, so an anchor
                // at (900, 120) puts the popup at (900, 120), over the anchor rather than below
                // it.
                val location = IntArray(2)
                anchor.getLocationOnScreen(location)
                val xOffset = location[0]
                val yOffset = location[1]

                // Set the popup background
                popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                popupWindow.showAtLocation(
                    anchor,
                    Gravity.NO_GRAVITY,
                    xOffset,
                    yOffset
                )
            }
            // Opens the note editor for an existing task. It passes the saved task name, which is
            // null when no task is loaded, and the current note text; the edited note comes back
            // through noteResultLauncher.
            6->{
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(activity.binding.etTaskName.windowToken, 0)
                activity.binding.etTaskName.clearFocus()
                if (activity.logEventFlag ==1)
                    AppLog.log("AddNewTaskActivity", "AddNote")
                val intent = Intent(activity, AddNoteActivity::class.java)
                intent.putExtra("task_name", activity.task?.taskName)
                intent.putExtra("note_text", activity.noteText)
                activity.noteResultLauncher.launch(intent)
            }
            // Opens the attachment dialog only when media permissions are already granted.
            // Otherwise the permissions are requested and this click ends without opening the
            // dialog.
            7->{
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(activity.binding.etTaskName.windowToken, 0)
                activity.binding.etTaskName.clearFocus()
                if (activity.logEventFlag ==1)
                    AppLog.log(
                        "AddNewTaskActivity",
                        "showAttachmentDialog"
                    )

                // Check and request permissions
                if (AppUtils.hasMediaPermissions(activity)) {
                    activity.showAttachmentDialog()
                } else {
                    AppUtils.requestMediaPermissions(activity)
                }
            }
            // Same category dialog as clickAction 4, with logging.
            8->{
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(activity.binding.etTaskName.windowToken, 0)
                activity.binding.etTaskName.clearFocus()
                if (activity.logEventFlag ==1)
                    AppLog.log("AddNewTaskActivity", "ShowCategoryDialog")
                activity.showCategoryDialog(activity.binding.txCatName)
            }
            // Due-date dialog for a new task. Unlike clickAction 0, it does not require
            // activity.task, logs before building, uses selectDateOptionAlt, and copies the repeat
            // label without mapping it to an index.
            9->{
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(activity.binding.etTaskName.windowToken, 0)
                activity.binding.etTaskName.clearFocus()
                if (activity.logEventFlag ==1)
                    AppLog.log("AddNewTaskActivity", "ShowDueDateDialog")
                val viewDate = activity.binding.txSelectDate
                val viewTime = activity.binding.txSelectTime
                val viewReminder = activity.binding.txSelectReminderTime
                val viewRepeat = activity.binding.txSelectRepeatTask
                val builder = AlertDialog.Builder(activity)
                val bdBinding = CalendarDialogBinding.inflate(activity.layoutInflater)
                builder.setView(bdBinding.root)
                val dialog1 = builder.create()
                val calendar = Calendar.getInstance()
                calendar[Calendar.HOUR_OF_DAY] = 0
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                calendar[Calendar.MILLISECOND] = 0
                val today = calendar.timeInMillis

                // "Tomorrow" = Today + 1 day
                calendar.add(Calendar.DAY_OF_YEAR, 1)
                val tomorrow = calendar.timeInMillis

                // Today + 3 days
                calendar.add(Calendar.DAY_OF_YEAR, 2)
                // As in the existing-task branch, this is today plus three days and backs the
                // flDayAfterTomorrow option.
                val nextMonth = calendar.timeInMillis

                // This Week (Sunday)
                val nextSunday = Calendar.getInstance()
                // From today's midnight, so the day matches the quick option exactly.
                nextSunday.timeInMillis = today
                val dayOfWeek = nextSunday[Calendar.DAY_OF_WEEK]
                val daysToSunday = if (dayOfWeek == Calendar.SUNDAY) 0 else 8 - dayOfWeek
                nextSunday.add(Calendar.DAY_OF_YEAR, daysToSunday % 7)
                val weekMillisTe = nextSunday.timeInMillis
                val listLayoutSelectReminder: List<RelativeLayout> = listOf(
                    bdBinding.flChangeMonth,
                    bdBinding.flCancel,
                    bdBinding.flToday,
                    bdBinding.flDayAfterTomorrow,
                    bdBinding.flWeek
                )
                val listTxtViewsSelect: List<TextView> = listOf(
                    bdBinding.tvYear,
                    bdBinding.tvMinute,
                    bdBinding.tvAmPm,
                    bdBinding.tvTitle,
                    bdBinding.tvHour
                )
                // With no date yet, the calendar is left at its own default, the today pair is
                // highlighted and today's midnight is stored at once. clickAction 12 checks that
                // stored value.
                if (activity.selectedDateMillis==0L) {
                    AddNewTaskActivity.selectDateOptionAlt(
                        listLayoutSelectReminder,
                        listTxtViewsSelect,
                        activity,
                        bdBinding.flCancel,
                        bdBinding.tvMinute
                    )
                    activity.selectedDateMillis = today

                }else{
                    bdBinding.calendarView.date = activity.selectedDateMillis
                    // Same exact-midnight matching as the existing-task dialog. When two quick
                    // values coincide, the first matching branch in order (today, tomorrow, plus
                    // three days, Sunday) wins.
                    when (activity.selectedDateMillis) {
                        today -> {
                            AddNewTaskActivity.selectDateOptionAlt(
                                listLayoutSelectReminder,
                                listTxtViewsSelect,
                                activity,
                                bdBinding.flCancel,
                                bdBinding.tvMinute
                            )
                        }
                        tomorrow -> {
                            AddNewTaskActivity.selectDateOptionAlt(
                                listLayoutSelectReminder,
                                listTxtViewsSelect,
                                activity,
                                bdBinding.flToday,
                                bdBinding.tvAmPm
                            )
                        }
                        nextMonth -> {
                            AddNewTaskActivity.selectDateOptionAlt(
                                listLayoutSelectReminder,
                                listTxtViewsSelect,
                                activity,
                                bdBinding.flDayAfterTomorrow,
                                bdBinding.tvTitle
                            )
                        }
                        weekMillisTe -> {
                            AddNewTaskActivity.selectDateOptionAlt(
                                listLayoutSelectReminder,
                                listTxtViewsSelect,
                                activity,
                                bdBinding.flWeek,
                                bdBinding.tvHour
                            )
                        }
                        else -> {
                            for (layout in listLayoutSelectReminder) {
                                layout.setBackgroundResource(com.lantador.tasks.list.reminder.R.drawable.bg_reminder_item)
                            }
                            for (textView in listTxtViewsSelect) {
                                textView.setTextColor(
                                    ContextCompat.getColor(activity, com.lantador.tasks.list.reminder.R.color.black)
                                )
                            }
                        }
                    }
                }
                // The listeners are the same classes as in clickAction 0 with the same shared
                // views. Only the mode numbers differ: 0 for the date change, reset, time watcher
                // and cancel listeners, and 0 to 3 for the four quick options.
                bdBinding.calendarView.setOnDateChangeListener(
                    DueDateChangeListener(
                        activity,
                        today,
                        bdBinding,
                        tomorrow,
                        nextMonth,
                        weekMillisTe,
                        listLayoutSelectReminder,
                        listTxtViewsSelect,
                        0
                    )
                )
                bdBinding.flChangeMonth.setOnClickListener(
                    ResetTaskFormClickListener(
                        bdBinding,
                        activity,
                        listLayoutSelectReminder,
                        listTxtViewsSelect,
                        0
                    )
                )
                bdBinding.flCancel.setOnClickListener(
                    DueDateSelectClickListener(
                        bdBinding,
                        activity,
                        today,
                        listLayoutSelectReminder,
                        listTxtViewsSelect,
                        0
                    )
                )
                bdBinding.flToday.setOnClickListener(
                    DueDateSelectClickListener(
                        bdBinding,
                        activity,
                        tomorrow,
                        listLayoutSelectReminder,
                        listTxtViewsSelect,
                        1
                    )
                )
                bdBinding.flDayAfterTomorrow.setOnClickListener(
                    DueDateSelectClickListener(
                        bdBinding,
                        activity,
                        nextMonth,
                        listLayoutSelectReminder,
                        listTxtViewsSelect,
                        2
                    )
                )
                bdBinding.flWeek.setOnClickListener(
                    DueDateSelectClickListener(
                        bdBinding,
                        activity,
                        weekMillisTe,
                        listLayoutSelectReminder,
                        listTxtViewsSelect,
                        3
                    )
                )
                // tvWeek is filled from the time view before its watcher is added, so copying the
                // current time does not trigger ReminderTextWatcher.
                bdBinding.flDay.setOnClickListener(DueDateFieldClickListener(activity, bdBinding, 0))
                val selectedTime = viewTime.text
                bdBinding.tvWeek.text = selectedTime
                bdBinding.tvWeek.addTextChangedListener(ReminderTextWatcher(activity, bdBinding, 0))
                val selectedReminder = viewReminder.text
                bdBinding.tvMonth.text = selectedReminder
                bdBinding.flMonth.setOnClickListener(DueDateFieldClickListener(activity, bdBinding, 1))
                // The repeat label is copied into tvDay as it stands; selectedRepeatOptionIndex is
                // not touched in this branch.
                val reapetSelected = viewRepeat.text
                bdBinding.tvDay.text = reapetSelected
                bdBinding.flYear.setOnClickListener(DueDateFieldClickListener(activity, bdBinding, 2))
                bdBinding.tvOk.setOnClickListener(DismissDialogClickListener(dialog1, 3))
                bdBinding.tvCancel.setOnClickListener(
                    DueDateDialogClickListener(
                        activity,
                        viewDate,
                        dialog1,
                        viewTime,
                        bdBinding,
                        viewReminder,
                        viewRepeat,
                        0
                    )
                )
                dialog1.show()
                // The dialog window is sized to wrap its content after show(), the same result
                // clickAction 0 gets by editing the window attributes.
                dialog1.window?.setLayout(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                dialog1.window?.setBackgroundDrawableResource(android.R.color.transparent)
            }
            // Time dialog for a new task. The precondition is non-empty text in the date view
            // rather than a non-zero selectedDateMillis.
            10->{
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(activity.binding.etTaskName.windowToken, 0)
                activity.binding.etTaskName.clearFocus()
                if (TextUtils.isEmpty(activity.binding.txSelectDate.text.toString())) {
                    Toast.makeText(
                        activity, activity.getString(R.string.plz_select_due_date), Toast.LENGTH_SHORT
                    ).show()
                } else {
                    if (activity.logEventFlag ==1)
                        AppLog.log("AddNewTaskActivity", "showTimeDialog")
                    activity.showTimeDialog(activity.binding.txSelectTime)
                }
            }
            // Reminder dialog for a new task. It requires a time to be shown first and passes both
            // the time view and the reminder view.
            11->{
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(activity.binding.etTaskName.windowToken, 0)
                activity.binding.etTaskName.clearFocus()
                if (TextUtils.isEmpty(activity.binding.txSelectTime.text.toString())) {
                    Toast.makeText(
                        activity, activity.getString(R.string.plz_select_reminder), Toast.LENGTH_SHORT
                    ).show()
                } else {
                    if (activity.logEventFlag ==1)
                        AppLog.log(
                            "AddNewTaskActivity",
                            "showReminderDialog"
                        )
                    activity.showReminderDialog(
                        activity.binding.txSelectTime,
                        activity.binding.txSelectReminderTime
                    )
                }
            }
            // Repeat dialog for a new task. It requires selectedDateMillis to be set, which
            // opening the due-date dialog does.
            12->{
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(activity.binding.etTaskName.windowToken, 0)
                activity.binding.etTaskName.clearFocus()
                if (activity.selectedDateMillis == 0L) {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.plz_select_due_date),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    if (activity.logEventFlag ==1)
                        AppLog.log(
                            "AddNewTaskActivity",
                            "showRepeatTaskDialog"
                        )
                    activity.showRepeatDialog(activity.binding.txSelectRepeatTask)
                }
            }
            // Note editor for a new task. The name comes from the edit field, so the note screen
            // sees unsaved text, possibly an empty string.
            13->{
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(activity.binding.etTaskName.windowToken, 0)
                activity.binding.etTaskName.clearFocus()

                if (activity.logEventFlag ==1)
                    AppLog.log("AddNewTaskActivity", "AddNote")

                val intent = Intent(activity, AddNoteActivity::class.java)
                intent.putExtra("task_name", activity.binding.etTaskName.text.toString())
                intent.putExtra("note_text", activity.noteText)
                activity.noteResultLauncher.launch(intent)
            }
            // Same permission-gated attachment flow as clickAction 7.
            14->{
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(activity.binding.etTaskName.windowToken, 0)
                activity.binding.etTaskName.clearFocus()
                if (activity.logEventFlag ==1)
                    AppLog.log(
                        "AddNewTaskActivity",
                        "showAttachmentDialog"
                    )

                // Check and request permissions
                if (AppUtils.hasMediaPermissions(activity)) {
                    activity.showAttachmentDialog()
                } else {
                    AppUtils.requestMediaPermissions(activity)
                }
            }
            // Opens the template screen only when both catName and catId are non-null, and passes
            // both; the result returns through activityLauncher.
            15->{
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(activity.binding.etTaskName.windowToken, 0)
                activity.binding.etTaskName.clearFocus()
                if (activity.logEventFlag ==1)
                    AppLog.log("AddNewTaskActivity", "TaskTemplateClick")
                if (activity.catName == null || activity.catId == null) {
                    Toast.makeText(
                        activity,
                        "Please select a category first",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                } else {
                    val intent = Intent(activity, TaskTemplateActivity::class.java)
                    intent.putExtra("cat_name", activity.catName)
                    intent.putExtra("cat_id", activity.catId)
                    activity.activityLauncher.launch(intent)
                }
            }
            // Appends a blank SubTask. With two subtasks the list grows to three and the insertion
            // is reported at index 2. Only that row is announced to the adapter, and the list
            // scrolls so the new row is visible.
            16->{
                if (activity.logEventFlag ==1)
                    AppLog.log("AddNewTaskActivity", "updateSubTask")
                val addTask = SubTask(subTaskName = "")
                activity.subTasks.add(addTask)
                activity.addSubTaskAdapter.notifyItemInserted(activity.subTasks.size - 1)
                activity.binding.doneList
                    .scrollToPosition(activity.subTasks.size - 1)
            }
            // Save action. It does not hide the keyboard, and it checks the task name before the
            // category; either check failing returns before anything is parsed or saved.
            17->{
                if (activity.logEventFlag ==1)
                    AppLog.log("AddNewTaskActivity", "btnDone")
                val catNameText = activity.binding.txCatName.text.toString().trim()
                val taskName = activity.binding.etTaskName.text.toString().trim()
                // The name is trimmed first, so whitespace-only input counts as empty. Text equal
                // to the add_task_title string is rejected the same way.
                if (TextUtils.isEmpty(taskName) || taskName == activity.getString(R.string.add_task_title)) {
                    Toast.makeText(activity, activity.getString(R.string.please_enter_task), Toast.LENGTH_SHORT).show()
                    return
                }
                if (TextUtils.isEmpty(catNameText)) {
                    Toast.makeText(activity, activity.getString(R.string.category_empty_error), Toast.LENGTH_SHORT).show()
                    return
                }

                // fullFormat is the date pattern and the time pattern joined by a space, matching
                // the "$dateText $timeText" strings built below. hh is a 1 to 12 hour read with
                // the a marker, so "03:30 PM" becomes 15:30; the marker must be written in the
                // default locale's form.
                val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                val timeFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
                val fullFormat = SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.getDefault())
                val currentDate = Date()
                var dateText = activity.binding.txSelectDate.text.toString()  // e.g., "31-07-2025"
                val timeText = activity.binding.txSelectTime.text.toString()      // e.g., "03:30 PM"
                val reminderTimeText = activity.binding.txSelectReminderTime.text.toString()
                // Only when both date and time are blank is the date defaulted to today. If a time
                // is set but the date is blank, parsing the empty date throws, and the catch sets
                // both millis fields to 0.
                if (TextUtils.isEmpty(dateText) && TextUtils.isEmpty(timeText)) {
                    dateText = dateFormat.format(currentDate)
                }
                try {
                    // When a time is set, dueDateMillis becomes the date's midnight and
                    // dueTimeMillis the full date and time. When no time is set, dueTimeMillis is
                    // cleared and dueDateMillis is left for the next block.
                    if (timeText.isNotEmpty()) {
                        // Parse dueDateMillis (date only at start of day)
                        val onlyDate = dateFormat.parse(dateText)
                        activity.dueDateMillis = onlyDate?.time ?: 0L

                        // Parse timeOnlyMillis (for optional use)
                        val timeOnlyMillis = timeFormat.parse(timeText)?.time

                        // Parse final dueTimeMillis (date + time)
                        val combinedDateTime = fullFormat.parse("$dateText $timeText")
                        activity.dueTimeMillis = combinedDateTime?.time ?: 0L
                    } else {
                        // No time specified
                        activity.dueTimeMillis = 0L
                    }

                } catch (e: Exception) {
                    // Any parse failure in this block clears both dueDateMillis and dueTimeMillis.
                    e.printStackTrace()
                    activity.dueDateMillis = 0L
                    activity.dueTimeMillis = 0L
                }

                // This block recomputes dueDateMillis whether or not the first block set it. A
                // failure here zeroes dueDateMillis and reminderDateTimeMillis but keeps any
                // dueTimeMillis from above.
                try {
                    // Parse only date
                    val dueDate = dateFormat.parse(dateText)
                    activity.dueDateMillis = dueDate?.time ?: 0L

                    // Check reminder time
                    if (reminderTimeText.isNotEmpty()) {
                        val reminderTime = timeFormat.parse(reminderTimeText)?.time

                        // Combine date + reminder time
                        val reminderFull = fullFormat.parse("$dateText $reminderTimeText")
                        // When repeatOption equals the text_one_day string, the reminder moves
                        // back one calendar day through Calendar.add, which rolls across months
                        // and years. A reminder at 09:00 on the first of a month becomes 09:00 on
                        // the last day of the previous month. A null parse result fails at the !!
                        // and lands in the catch.
                        activity.reminderDateTimeMillis = if(activity.repeatOption==activity.getString(R.string.text_one_day)){
                            val updateRemindMills = Calendar.getInstance()
                            updateRemindMills.time = reminderFull!!
                            updateRemindMills.add(Calendar.DAY_OF_MONTH, -1)
                            updateRemindMills.timeInMillis
                        }else{
                            reminderFull?.time ?: 0L
                        }
                    } else {
                        activity.reminderDateTimeMillis = 0L  // No reminder time selected
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    activity.dueDateMillis = 0L
                    activity.reminderDateTimeMillis = 0L
                }

                // The millis fields are written before the coroutine starts, so they already hold
                // their values when it runs. launch returns at once, so opening the task list does
                // not wait for the save. The coroutine belongs to the activity's lifecycleScope
                // and is cancelled if the activity is destroyed.
                activity.lifecycleScope.launch { activity.AddTaskCoroutine(taskName) }
                // Opens the task list for the current category through activityLauncher; catName
                // and catId are put as extras even when they are null.
                val intent = Intent(activity, AllTaskListShowActivity::class.java)
                intent.putExtra("cat_name", activity.catName)
                intent.putExtra("cat_id", activity.catId)
                activity.activityLauncher.launch(intent)
            }
            else->{
                // Any clickAction without its own branch appends a blank subtask the same way
                // clickAction 16 does, under the addSubTask log label.
                if (activity.logEventFlag ==1)
                    AppLog.log("AddNewTaskActivity", "addSubTask")
                val addTask = SubTask(subTaskName = "")
                activity.subTasks.add(addTask)
                activity.addSubTaskAdapter.notifyItemInserted(activity.subTasks.size - 1)
                activity.binding.doneList
                    .scrollToPosition(activity.subTasks.size - 1)
            }
        }
    }
}
