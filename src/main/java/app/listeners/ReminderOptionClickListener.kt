/*
 * Opens one of three picker dialogs from the calendar dialog's time, reminder and repeat fields,
 * chosen by the type code given at construction. Each branch first checks activity state set
 * earlier: the time and repeat dialogs need a nonzero selectedMillis, and the reminder dialog
 * needs a non-null pendingCategory. The time branch clears pendingCategory when the time field is
 * empty. Each branch then inflates its layout into an AlertDialog, seeds the controls from
 * activity fields and passes the field view, dialog and row lists to the listeners that handle
 * later taps. It shows the dialog and then resizes its window. All choices live on the activity,
 * so these listeners and the other dialogs read and write the same fields.
 */
package app.listeners

import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.binding.dialog.CalendarDialogBinding
import app.binding.dialog.SettingsRowsBinding
import app.binding.dialog.SwitchRowBinding
import app.binding.dialog.TimePickerDialogBinding
import app.tasks.sorting.formatTime
import app.tasks.sorting.to24HourFormat
import androidx.core.content.ContextCompat
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity
import com.lantador.tasks.list.reminder.adapter.ClickActionListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import app.binding.addtask.*

class ReminderOptionClickListener(private val activity: AllTaskListShowActivity, private val dialogBinding: CalendarDialogBinding, private val type: Int) : View.OnClickListener {
    // The clicked view is not used; the field and the calendar dialog come from the constructor.
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // A selectedMillis of 0 means no due date has been picked yet;
                // DueDateSelectListener sets it.
                if (activity.selectedMillis == 0L) {
                    Toast.makeText(activity, activity.getText(R.string.select_due_date_first), Toast.LENGTH_SHORT).show()
                } else {
                    val binding = dialogBinding.txSelectTime
                    val timePickerBinding = TimePickerDialogBinding.inflate(activity.layoutInflater)
                    val builder = AlertDialog.Builder(activity)
                    builder.setView(timePickerBinding.rootLayout)
                    // The dialog is created before any listener is wired so that the cancel and OK
                    // listeners can receive it; it is shown only after all of them are set.
                    val dialog = builder.create()
                    // The picker starts at the current hour and minute. These are replaced below
                    // only when the field's text yields a valid time.
                    val calendar = Calendar.getInstance()
                    activity.reminderHour = calendar.get(Calendar.HOUR_OF_DAY)
                    activity.reminderMinute = calendar.get(Calendar.MINUTE)
                    if (!binding.text.isNullOrEmpty()) {
                        val timeString = binding.text.toString()
                        // Parses the field's 12-hour display; for example, 07:30 PM becomes 19:30.
                        // The AM/PM marker follows the default locale. Text that does not parse
                        // throws, the exception is caught, and time24 stays null.
                        val inputFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
                        val outputFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                        val time24 = try {
                            inputFormat.parse(timeString)?.let { outputFormat.format(it) }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                        // A field showing the morning, afternoon or evening label maps to its
                        // 24-hour string. Anything else keeps the parse result.
                        val hour24 = when (timeString) {
                            activity.getString(R.string.remind_1pm) -> activity.getString(R.string.time_2hr)
                            activity.getString(R.string.remind_5pm) -> activity.getString(R.string.time_1day)
                            activity.getString(R.string.remind_6pm) -> activity.getString(R.string.time_1week)
                            else -> time24
                        }
                        // Splitting 19:30 gives two parts, so the hour becomes 19 and the minute
                        // 30. A null result becomes an empty string whose split has one part, so
                        // both current-time defaults stay. A part that is not a number keeps only
                        // its own default.
                        val hourMinute = (hour24 ?: "").split(":")
                        if (hourMinute.size == 2) {
                            activity.reminderHour = hourMinute[0].trim().toIntOrNull() ?: activity.reminderHour
                            activity.reminderMinute = hourMinute[1].trim().toIntOrNull() ?: activity.reminderMinute
                        }
                    }
                    // The picker shows a 12-hour clock, but setHour still takes the 0 to 23 value,
                    // so 19 appears as 7 PM.
                    timePickerBinding.timePicker.setIs24HourView(false)
                    timePickerBinding.timePicker.setHour(activity.reminderHour)
                    timePickerBinding.timePicker.setMinute(activity.reminderMinute)
                    // This string is compared with the preset option labels below to pick which
                    // row starts highlighted.
                    val displayTime = formatTime(activity.reminderHour, activity.reminderMinute).to24HourFormat()
                    val firstLayout = timePickerBinding.rlReminderNoTime
                    val secondLayout = timePickerBinding.rlReminderTime1
                    val thirdLayout = timePickerBinding.rlReminderTime2
                    val fourthLayout = timePickerBinding.rlReminderTime3
                    val fifthLayout = timePickerBinding.rlReminderTime4
                    val sixthLayout = timePickerBinding.rlReminderTime5
                    val seventhLayout = timePickerBinding.rlReminderTime6
                    val eighthLayout = timePickerBinding.rlReminderTime7
                    val headerText = timePickerBinding.txNoTime
                    val dateText = timePickerBinding.txTime1
                    val monthText = timePickerBinding.txTime2
                    val yearText = timePickerBinding.txTime3
                    val weekdayText = timePickerBinding.txTime4
                    val hourText = timePickerBinding.txTime5
                    val minuteText = timePickerBinding.txTime6
                    val amPmText = timePickerBinding.txTime7
                    // The two lists are parallel: entry i of layoutArray is the row whose label is
                    // entry i of textArray. Both are passed whole to applyTimeSelection and to
                    // every row listener, so their order must stay matched.
                    val layoutArray = listOf(firstLayout, secondLayout, thirdLayout, fourthLayout, fifthLayout, sixthLayout, seventhLayout, eighthLayout)
                    val textArray = listOf(headerText, dateText, monthText, yearText, weekdayText, hourText, minuteText, amPmText)
                    // An empty field resets the reminder to no time. Hour and minute become -1,
                    // and pendingCategory becomes null, which keeps the reminder dialog from
                    // opening until a time is set. The first row is then selected with a null
                    // time.
                    if (binding.text.isNullOrEmpty()) {
                        activity.reminderHour = -1
                        activity.reminderMinute = -1
                        activity.pendingCategory = null
                        binding.text = activity.emptyText
                        binding.setHint(R.string.no_time)
                        AllTaskListShowActivity.applyTimeSelection(layoutArray, textArray, activity, timePickerBinding, firstLayout, headerText, null)
                    } else {
                        // A displayTime equal to a preset label selects the row and label at the
                        // matching position in the two lists; for example, the time_1hr label
                        // selects fifthLayout and weekdayText.
                        when (displayTime) {
                            activity.getString(R.string.time_5min) -> AllTaskListShowActivity.applyTimeSelection(layoutArray, textArray, activity, timePickerBinding, secondLayout, dateText, displayTime)
                            activity.getString(R.string.time_15min) -> AllTaskListShowActivity.applyTimeSelection(layoutArray, textArray, activity, timePickerBinding, thirdLayout, monthText, displayTime)
                            activity.getString(R.string.time_30min) -> AllTaskListShowActivity.applyTimeSelection(layoutArray, textArray, activity, timePickerBinding, fourthLayout, yearText, displayTime)
                            activity.getString(R.string.time_1hr) -> AllTaskListShowActivity.applyTimeSelection(layoutArray, textArray, activity, timePickerBinding, fifthLayout, weekdayText, displayTime)
                            activity.getString(R.string.time_2hr) -> AllTaskListShowActivity.applyTimeSelection(layoutArray, textArray, activity, timePickerBinding, sixthLayout, hourText, displayTime)
                            activity.getString(R.string.time_1day) -> AllTaskListShowActivity.applyTimeSelection(layoutArray, textArray, activity, timePickerBinding, seventhLayout, minuteText, displayTime)
                            activity.getString(R.string.time_1week) -> AllTaskListShowActivity.applyTimeSelection(layoutArray, textArray, activity, timePickerBinding, eighthLayout, amPmText, displayTime)
                            else -> {
                                // no preset matches: show every option unselected
                                layoutArray.forEach { it.setBackgroundResource(R.drawable.onclick_dialog_value_bg) }
                                textArray.forEach { it.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark)) }
                            }
                        }
                    }
                    // The row listeners get type codes 0 to 6 for the second to eighth rows in
                    // order. Only the first row's listener, a ClearReminderClickListener, also
                    // receives the time field.
                    timePickerBinding.timePicker.setOnTimeChangedListener(ReminderTimeChangeListener(activity, timePickerBinding, layoutArray, textArray, 2))
                    firstLayout.setOnClickListener(ClearReminderClickListener(activity, binding, timePickerBinding, layoutArray, textArray, 1))
                    secondLayout.setOnClickListener(ReminderRowClickListener(timePickerBinding, activity, layoutArray, textArray, 0))
                    thirdLayout.setOnClickListener(ReminderRowClickListener(timePickerBinding, activity, layoutArray, textArray, 1))
                    fourthLayout.setOnClickListener(ReminderRowClickListener(timePickerBinding, activity, layoutArray, textArray, 2))
                    fifthLayout.setOnClickListener(ReminderRowClickListener(timePickerBinding, activity, layoutArray, textArray, 3))
                    sixthLayout.setOnClickListener(ReminderRowClickListener(timePickerBinding, activity, layoutArray, textArray, 4))
                    seventhLayout.setOnClickListener(ReminderRowClickListener(timePickerBinding, activity, layoutArray, textArray, 5))
                    eighthLayout.setOnClickListener(ReminderRowClickListener(timePickerBinding, activity, layoutArray, textArray, 6))
                    // Cancel gets the field and the dialog through TimeDialogClickListener with
                    // code 2, while OK gets only the dialog, through DismissDialogClickListener
                    // with code 7.
                    timePickerBinding.cancelText.setOnClickListener(TimeDialogClickListener(activity, binding, dialog, 2))
                    timePickerBinding.okText.setOnClickListener(DismissDialogClickListener(dialog, 7))
                    dialog.show()
                    // The window attributes are changed after show. apply returns the same
                    // attributes object, and assigning it back to the window is what applies the
                    // wrap-content size.
                    dialog.window?.attributes?.apply {
                        width = WindowManager.LayoutParams.WRAP_CONTENT
                        height = WindowManager.LayoutParams.WRAP_CONTENT
                    }?.let {
                        dialog.window?.attributes = it
                    }
                    // Replaces the dialog window's default background with a transparent one.
                    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                    // Logs pendingCategory after setup; it is null here when the field was empty.
                    Log.d("CHECK_SELECTED_VIEW", "upDateTaskToDay: click ${activity.pendingCategory} ")
                }
            }
            1 -> {
                // The reminder dialog needs pendingCategory to be set, and the time branch clears
                // it when no time is chosen.
                if (activity.pendingCategory == null) {
                    Toast.makeText(activity, activity.getText(R.string.select_repeat_option_first), Toast.LENGTH_SHORT).show()
                } else {
                    val binding = dialogBinding.txSelectReminder
                    val switchRepeatBinding = SwitchRowBinding.inflate(activity.layoutInflater)
                    val builder = AlertDialog.Builder(activity)
                    builder.setView(switchRepeatBinding.rootLayout)
                    val dialog = builder.create()
                    // initialSwitchState and selectedState both read reminderEnabled when the
                    // dialog opens. selectedState is passed by value to
                    // ReminderOptionClickListener2, so it keeps that value even if the switch is
                    // toggled later.
                    val initialSwitchState = activity.reminderEnabled
                    switchRepeatBinding.toggleSwitch.isChecked = initialSwitchState
                    val labelResId = activity.reminderLabelResId
                    val selectedState = activity.reminderEnabled
                    // When enabled, reminderOption takes the text of reminderLabelResId and is
                    // written to both the field and the row. When disabled, the field is emptied
                    // and shows the manage_reminder text as its hint, while the row still shows
                    // the stored label.
                    if (selectedState) {
                        activity.reminderOption = activity.getString(labelResId)
                        activity.applyReminderText(binding, activity.reminderOption)
                        switchRepeatBinding.valueText.text = activity.reminderOption
                        activity.refreshReminderTime(binding)
                    } else {
                        activity.reminderOption = activity.getString(R.string.manage_reminder)
                        switchRepeatBinding.valueText.text = activity.getText(activity.reminderLabelResId)
                        binding.text = activity.emptyText
                        binding.hint = activity.reminderOption
                    }
                    // The switch, content row, title and subtitle listeners all get the same
                    // reminder field; the title and subtitle ones also get the dialog.
                    switchRepeatBinding.toggleSwitch.setOnCheckedChangeListener(TaskOptionCheckListener(activity, binding, switchRepeatBinding, 2))
                    switchRepeatBinding.contentLayout.setOnClickListener(ClickActionListener(switchRepeatBinding, 5, activity, binding))
                    switchRepeatBinding.titleText.setOnClickListener(ReminderOptionClickListener2(switchRepeatBinding, selectedState, activity, labelResId, binding, dialog, 1))
                    switchRepeatBinding.subtitleText.setOnClickListener(TimeDialogClickListener(activity, binding, dialog, 1))
                    dialog.show()
                    dialog.window?.attributes?.apply {
                        width = WindowManager.LayoutParams.WRAP_CONTENT
                        height = WindowManager.LayoutParams.WRAP_CONTENT
                    }?.let {
                        dialog.window?.attributes = it
                    }
                    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                }
            }
            else -> {
                // Like the time dialog, the repeat dialog needs a due date first.
                if (activity.selectedMillis == 0L) {
                    Toast.makeText(activity, activity.getText(R.string.select_due_date_first), Toast.LENGTH_SHORT).show()
                } else {
                    val binding = dialogBinding.txSelectRepeat
                    val settingsRowsBinding = SettingsRowsBinding.inflate(activity.layoutInflater)
                    val builder = AlertDialog.Builder(activity)
                    builder.setView(settingsRowsBinding.rootLayout)
                    val dialog = builder.create()
                    // These snapshots are taken before alarmSet is synced below, so
                    // OptionClickListener receives the values from when the dialog opened.
                    val alarmSet = activity.alarmSet
                    val selectedOptionIndex = activity.selectedOptionIndex
                    val selectedTimeText = activity.selectedTimeText
                    // Index 0 means no repeat, so alarmSet and the switch are both turned off; any
                    // other index turns both on. For example, index 3 sets alarmSet true, checks
                    // the switch and selects the weekly row.
                    if (activity.selectedOptionIndex == 0) {
                        activity.alarmSet = false
                        settingsRowsBinding.toggleSwitch.isChecked = false
                    } else {
                        activity.alarmSet = true
                        settingsRowsBinding.toggleSwitch.isChecked = true
                    }
                    val isAlarmSet = activity.alarmSet
                    // Each triple pairs a row and its text with the id used by selectOption and
                    // DialogClickListener. The ids 1 to 5 match the cases of the when below.
                    val listOfOptions = mutableListOf<Triple<RelativeLayout, TextView, Int>>()
                    listOfOptions.add(Triple(settingsRowsBinding.rlReminderHour, settingsRowsBinding.txHour, 1))
                    listOfOptions.add(Triple(settingsRowsBinding.rlReminderDaily, settingsRowsBinding.txDaily, 2))
                    listOfOptions.add(Triple(settingsRowsBinding.rlReminderWeekly, settingsRowsBinding.txWeekly, 3))
                    listOfOptions.add(Triple(settingsRowsBinding.rlReminderMonthly, settingsRowsBinding.txMonthly, 4))
                    listOfOptions.add(Triple(settingsRowsBinding.rlReminderYearly, settingsRowsBinding.txYearly, 5))
                    if (isAlarmSet) {
                        val selectedLayout: RelativeLayout
                        val selectedTextView: TextView
                        // With alarmSet true, an index outside 1 to 5 matches no case, so no row
                        // starts selected.
                        when (activity.selectedOptionIndex) {
                            1 -> {
                                selectedLayout = settingsRowsBinding.rlReminderHour
                                selectedTextView = settingsRowsBinding.txHour
                                AllTaskListShowActivity.selectOption(settingsRowsBinding, activity, selectedLayout, selectedTextView, 1)
                            }
                            2 -> {
                                selectedLayout = settingsRowsBinding.rlReminderDaily
                                selectedTextView = settingsRowsBinding.txDaily
                                AllTaskListShowActivity.selectOption(settingsRowsBinding, activity, selectedLayout, selectedTextView, 2)
                            }
                            3 -> {
                                selectedLayout = settingsRowsBinding.rlReminderWeekly
                                selectedTextView = settingsRowsBinding.txWeekly
                                AllTaskListShowActivity.selectOption(settingsRowsBinding, activity, selectedLayout, selectedTextView, 3)
                            }
                            4 -> {
                                selectedLayout = settingsRowsBinding.rlReminderMonthly
                                selectedTextView = settingsRowsBinding.txMonthly
                                AllTaskListShowActivity.selectOption(settingsRowsBinding, activity, selectedLayout, selectedTextView, 4)
                            }
                            5 -> {
                                selectedLayout = settingsRowsBinding.rlReminderYearly
                                selectedTextView = settingsRowsBinding.txYearly
                                AllTaskListShowActivity.selectOption(settingsRowsBinding, activity, selectedLayout, selectedTextView, 5)
                            }
                        }
                    }
                    // This listener is built with the settings binding and the repeat field and no
                    // type code, unlike the coded form used for the reminder switch.
                    settingsRowsBinding.toggleSwitch.setOnCheckedChangeListener(TaskOptionCheckListener(activity, settingsRowsBinding, binding))
                    listOfOptions.forEach {
                        val (layout, txt, id) = it
                        // Every row gets a DialogClickListener that holds its own layout, text and
                        // id along with the shared settings binding.
                        layout.setOnClickListener(DialogClickListener(settingsRowsBinding, activity, layout, txt, id))
                    }
                    // Receives the open-time snapshots from above together with the field and the
                    // dialog.
                    settingsRowsBinding.titleText.setOnClickListener(OptionClickListener(activity, alarmSet, selectedOptionIndex, selectedTimeText, settingsRowsBinding, binding, dialog))
                    settingsRowsBinding.valueText.setOnClickListener(TimeDialogClickListener(activity, binding, dialog, 0))
                    // Shown before its window gets the same wrap-content size and transparent
                    // background as the other two dialogs.
                    dialog.show()
                    dialog.window?.attributes?.apply {
                        width = WindowManager.LayoutParams.WRAP_CONTENT
                        height = WindowManager.LayoutParams.WRAP_CONTENT
                    }?.let {
                        dialog.window?.attributes = it
                    }
                    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                }
            }
        }
    }
}
