/*
 * Handles clicks for several task dialogs, choosing the behaviour by the mode given at
 * construction. The first constructor fixes mode 1. The second takes any mode with untyped
 * arguments, which onClick casts back to the types that mode expects, so a mismatched argument
 * fails with ClassCastException only when the click happens. Mode 0 opens a popup list of reminder
 * offsets and mode 1 applies a chosen time. Mode 2 resets a due-date dialog. Any other mode turns
 * the dialog's date, time and reminder text into millisecond fields on the activity, starts a
 * database update and closes the dialog.
 */
package app.listeners

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
import com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity
import com.lantador.tasks.list.reminder.adapter.ReminderTimeAdapter
import com.lantador.tasks.list.reminder.model.ReminderTime
import app.binding.dialog.CalendarDialogBinding
import app.binding.dialog.RecyclerBinding
import app.binding.dialog.SwitchRowBinding
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import app.binding.addtask.*

class DialogClickListener2: View.OnClickListener
{
    // Branch selector for onClick: 0, 1 or 2, with any other value taking the save branch.
    val mode: Int
    val host: BaseActivity
    // These three hold mode-specific objects typed as Any, and their meaning and cast change with
    // mode. For example, firstView is a TextView in modes 0 and 1, a List in mode 2 and an
    // AlertDialog otherwise.
    val firstView:Any
    val secondView:Any
    val dialogOrBinding: Any


    // Shortcut for mode 1: on click, the time and date views go to applyTimeSelection and the
    // dialog is dismissed.
    constructor(
        activity: AddNewTaskActivity,
         timeView: TextView,
         dateView: TextView,
        dialog: AlertDialog
    ) {
        mode = 1
        host = activity
        firstView = timeView
        secondView = dateView
        dialogOrBinding = dialog
    }

    // Argument types per mode: 0 takes SwitchRowBinding, AddNewTaskActivity and two TextViews. 2
    // takes CalendarDialogBinding, AllTaskListShowActivity and two List<TextView>. Any other value
    // takes CalendarDialogBinding, AllTaskListShowActivity, AlertDialog and Task.
    constructor(
        dialogOrBinding: Any,
        host: BaseActivity,
        firstView: Any,
        secondView: Any,
        mode: Int
    ) {
        this.mode = mode
        this.dialogOrBinding = dialogOrBinding
        this.host = host
        this.firstView = firstView
        this.secondView = secondView
    }

    override fun onClick(view: View?)
    {
        when (mode)
        {
            0 ->
            {


                val      dialogReminderBinding=  dialogOrBinding as SwitchRowBinding
                val       addNewTaskActivity=    host as AddNewTaskActivity
                val       selectReminderTime=   firstView as TextView
                val     timeText=    secondView as TextView
                // The popup only opens when the reminder switch is on; otherwise a message is
                // shown instead.
                if (dialogReminderBinding.toggleSwitch.isChecked) {
                    val reminderText = dialogReminderBinding.txDone

                    // Callback that, when invoked with a string resource id, updates the
                    // activity's reminder state and labels through ReminderTimeSelectedListener.
                    // It is handed to ReminderItemListener below together with the list and the
                    // popup.
                    val onClick: (Int) -> Unit =
                        ReminderTimeSelectedListener(
                            addNewTaskActivity,
                            dialogReminderBinding,
                            selectReminderTime,
                            timeText
                        )

                    // Inflate popup layout
                    val popupBinding = RecyclerBinding.inflateTaskList(addNewTaskActivity.layoutInflater)

                    // Create PopupWindow
                    val popupWindow = PopupWindow(
                        popupBinding.root,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )

                    // A transparent background together with outsideTouchable and focusable lets a
                    // touch outside the popup close it, and lets the popup take focus.
                    popupWindow.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                    popupWindow.isOutsideTouchable = true
                    popupWindow.isFocusable = true

                    // Items are identified by string resource id, and list order defines the
                    // indexes used for preselection.
                    val reminderTimeList = listOf(

                       ReminderTime(R.string.text_thirty_min),
                        ReminderTime(R.string.text_five_min),
                   ReminderTime(R.string.text_ten_min),
                        ReminderTime(R.string.text_fifteen_min),
                        ReminderTime(R.string.text_one_day)

                    )


                    // indexOfFirst returns -1 when the saved reminderOptionRes is not in the list,
                    // and takeIf turns that into null so the first item is chosen. For example, a
                    // saved text_ten_min gives index 2 and an unknown id gives 0.
                    val selectedIndex: Int = reminderTimeList.indexOfFirst {
                        it.reminderTime == addNewTaskActivity.reminderOptionRes
                    }.takeIf { it != -1 } ?: 0
                   // Stored on the activity and read back below to mark the adapter's selected
                   // row.
                   addNewTaskActivity. selectedReminderIndex = selectedIndex

                    popupBinding.recyclerView.layoutManager = LinearLayoutManager(popupBinding.root.context, LinearLayoutManager.VERTICAL, false)
                    val reminderAdapter = ReminderTimeAdapter(
                        addNewTaskActivity,
                        reminderTimeList,
                        ReminderItemListener(addNewTaskActivity, onClick, reminderTimeList, popupWindow, 0)
                    )
                    reminderAdapter.setSelectedPosition(addNewTaskActivity.selectedReminderIndex)
                    popupBinding.recyclerView.adapter = reminderAdapter

                    // Show PopupWindow

                    val location = IntArray(2)
                    reminderText.getLocationOnScreen(location)
                    popupWindow.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                    // The popup is placed relative to the window that holds reminderText, using
                    // the gravity and offsets below.
                    popupWindow.showAtLocation(
                        reminderText,
                        Gravity.END,  // stick to the right edge of the window
                        0,                            // no horizontal offset
                        200                            // vertical offset
                    )


                } else {

                    // With the switch off no popup is built; the please_enable_reminder string is
                    // passed to UserMessages.show.
                    app.util.UserMessages.show(addNewTaskActivity, R.string.please_enable_reminder, addNewTaskActivity, 0)

                }

            }
            1 -> {

                val addNewTaskActivity= host as AddNewTaskActivity
                val timeText= firstView as TextView
                val dateText= secondView as TextView
                val dialog= dialogOrBinding as AlertDialog
                // The time is applied from both views first, and only then is the dialog closed.
                addNewTaskActivity.applyTimeSelection(timeText,dateText)
                dialog.dismiss()


            }
          2 -> {



                val dueDateDialogBinding=  dialogOrBinding as CalendarDialogBinding
                val      allTaskListShowActivity= host as AllTaskListShowActivity
              // Both casts are unchecked for generic element types, so a list with the wrong
              // element type is only detected when its items are used.
              val  leftOptions=  firstView as List<RelativeLayout>
               val   rightOptions= secondView as List<TextView>

                // Resets the option rows, passing monthLayout and yearText as the selected layout
                // and text.
                AllTaskListShowActivity.resetOptionSelection(leftOptions, rightOptions, activity=allTaskListShowActivity, selectedLayout = dueDateDialogBinding.monthLayout, selectedText =dueDateDialogBinding.yearText )
                // Zero means no date picked: the save branch below treats any selectedMillis of 0
                // or less as the current time. Hour and minute are set to -1, outside any valid
                // clock value.
                allTaskListShowActivity.selectedMillis = 0L
                allTaskListShowActivity.pendingCategory = null
                allTaskListShowActivity.reminderHour = -1
                allTaskListShowActivity.reminderMinute = -1
                // Week and day texts are replaced by emptyText and given the set_time and repeat
                // hints.
                dueDateDialogBinding.weekText.text = allTaskListShowActivity.emptyText
                dueDateDialogBinding.weekText.hint = allTaskListShowActivity.getText(R.string.set_time)
                // Alarm off goes with option index 0, which OptionClickListener treats as the
                // choice that shows the repeat hint.
                allTaskListShowActivity.alarmSet = false
                allTaskListShowActivity.selectedOptionIndex = 0
                dueDateDialogBinding.dayText.text = allTaskListShowActivity.emptyText
                dueDateDialogBinding.dayText.setHint(R.string.repeat)
              // The reminder text is refreshed, then relabelled from the activity's current
              // reminderOption.
              allTaskListShowActivity.refreshReminderTime(dueDateDialogBinding.txSelectReminder)
                allTaskListShowActivity.applyReminderText(
                    dueDateDialogBinding.txSelectReminder,
                    allTaskListShowActivity.reminderOption
                )

                val today = System.currentTimeMillis()
                // Moves the calendar to today without animation (false), centred on the date
                // (true).
                dueDateDialogBinding.calendarView.setDate(today, false, true)


            }
            else -> {

                // Here firstView is the dialog to close and secondView is the Task passed to the
                // database update.
                val dueDateDialogBinding=  dialogOrBinding as CalendarDialogBinding
                val  allTaskListShowActivity= host as AllTaskListShowActivity
                val dialog=firstView as AlertDialog
                val  task= secondView as Task

                // The time and reminder are read as display strings and must match the hh:mm a
                // format below to parse.
                val timeText  = dueDateDialogBinding.weekText.text.toString()
                val remindText = dueDateDialogBinding.txSelectReminder.text.toString()

                // hh is the 12-hour field and a is the AM/PM marker. Because the default locale is
                // used, the marker text must match the device locale, or parse throws and the
                // catch resets the values.
                val      dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                val      timeFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
                val combinedFormat = SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.getDefault())

// Parse safely
                try {
                    // Uses the picked date when one was set (selectedMillis > 0), otherwise the
                    // current time.
                    val baseMillis =
                        if (allTaskListShowActivity.selectedMillis > 0) allTaskListShowActivity.selectedMillis
                        else System.currentTimeMillis()

                    // Formatting to day precision and parsing back drops the time of day, so
                    // startMillis becomes 00:00 local time of that day; a base moment at 15:42
                    // yields that day's midnight.
                    val dateStr = dateFormat.format(Date(baseMillis))
                    allTaskListShowActivity.startMillis = dateFormat.parse(dateStr)?.time ?: 0L

                    // With no time text, endMillis keeps its previous value; only a parse error
                    // sets it to 0.
                    if (timeText.isNotEmpty()) {
                        val timeValue = timeFormat.parse(timeText)?.time ?: 0L
                        // Date and time strings are joined and parsed together. For example, the
                        // day string plus "07:30 PM" gives 19:30 on that day.
                        allTaskListShowActivity.endMillis =
                            combinedFormat.parse("$dateStr $timeText")?.time ?: 0L
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    allTaskListShowActivity.startMillis = 0L
                    allTaskListShowActivity.endMillis = 0L
                }

// Parse reminder time
                try {
                    val baseMillis =
                        if (allTaskListShowActivity.selectedMillis > 0) allTaskListShowActivity.selectedMillis
                        else System.currentTimeMillis()

                    // The reminder is anchored to the same day as the start, computed the same way
                    // as above.
                    val dateStr = dateFormat.format(Date(baseMillis))
                    allTaskListShowActivity.startMillis = dateFormat.parse(dateStr)?.time ?: 0L

                    if (remindText.isNotEmpty()) {
                        val timeValue = timeFormat.parse(remindText)?.time ?: 0L

                        // For the one-day option, move the alarm a day earlier
                        val combinedMillis = combinedFormat.parse("$dateStr $remindText")?.time ?: 0L
                        var finalMillis = combinedMillis

                        // The one-day case is chosen by comparing the stored reminderOption string
                        // with the localized text_one_day label, so both must come from the same
                        // resources.
                        if (allTaskListShowActivity.reminderOption ==
                            allTaskListShowActivity.getString(R.string.text_one_day)) {
                            val calendar = Calendar.getInstance()
                            calendar.timeInMillis = combinedMillis
                            // Calendar.add moves back one calendar day and handles month and year
                            // boundaries, so 19:30 becomes 19:30 on the previous day.
                            calendar.add(Calendar.DAY_OF_MONTH, -1)
                            finalMillis = calendar.timeInMillis
                        }

                        allTaskListShowActivity.alarmMillis = finalMillis
                    } else {
                        // Empty reminder text means no alarm, stored as 0.
                        allTaskListShowActivity.alarmMillis = 0L
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    allTaskListShowActivity.startMillis = 0L
                    allTaskListShowActivity.alarmMillis = 0L
                }

                // The update runs in a coroutine tied to the activity's lifecycle, and the safe
                // call skips it when db is null.
                allTaskListShowActivity.lifecycleScope.launch {

                    allTaskListShowActivity.db?.updateTasks(task)

                }
              // The dialog closes right away, without waiting for the update to finish.
              dialog.dismiss()

            }
        }
    }
}
