/*
 * Handles the quick-date options in the calendar dialog. A click highlights one option through a
 * static helper on AddNewTaskActivity. It then stores this listener's preset dateMillis as the
 * activity's dueDateMillis and moves the calendar view to that date. The stored dueDateMillis is
 * the shared state that DueDateFieldClickListener checks before opening its pickers, and that
 * DueDateDialogClickListener formats when the dialog is confirmed. Each instance carries one fixed
 * dateMillis, so the date a click applies is decided when the listener is built, not when it
 * fires.
 */
package app.listeners

import android.view.View
import app.binding.dialog.CalendarDialogBinding
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
import app.binding.addtask.*
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * Values 0 to 3 go through setDateSelection and 4 to 7 through setReminderSelection. Each group
 * uses the same four layout/text pairs in the same order: cancelLayout/minuteText,
 * todayLayout/amPmText, prevMonthLayout/titleText, confirmLayout/hourText. Any value above 7 behaves
 * like 7.
 */
class DueDateSelectClickListener(private val dialogBinding: CalendarDialogBinding, private val activity: AddNewTaskActivity, private val dateMillis: Long, private val rlList: List<RelativeLayout>, private val txList: List<TextView>, private val clickAction: Int) : View.OnClickListener {
    /**
     * The chosen branch decides only which helper and which layout/text pair are used for
     * highlighting; every branch stores the same dateMillis and moves the calendar the same way.
     */
    override fun onClick(view: View?){
        // Highlights the chosen quick date option and moves the calendar to its date
        when(clickAction){
            0 -> {
                val logEvent = AddNewTaskActivity.requestCode
                // The helper receives every option's layout and text in rlList and txList,
                // together with the pair for this option.
                AddNewTaskActivity.setDateSelection(rlList, txList, activity, dialogBinding.cancelLayout, dialogBinding.minuteText)
                // Any non-zero dateMillis unlocks the due-date pickers in
                // DueDateFieldClickListener; a dateMillis of 0 here would leave them showing the
                // "select due date" error.
                activity.dueDateMillis = dateMillis
                // CalendarView.setDate(date, animate, center): false jumps without animation, and
                // true centers the chosen date in view.
                dialogBinding.calendarView.setDate(dateMillis, false, true)
            }
            1 -> {
                val logEvent2 = AddNewTaskActivity.requestCode
                AddNewTaskActivity.setDateSelection(rlList, txList, activity, dialogBinding.todayLayout, dialogBinding.amPmText)
                activity.dueDateMillis = dateMillis
                dialogBinding.calendarView.setDate(dateMillis, false, true)
            }
            2 -> {
                val logEvent3 = AddNewTaskActivity.requestCode
                AddNewTaskActivity.setDateSelection(rlList, txList, activity, dialogBinding.prevMonthLayout, dialogBinding.titleText)
                activity.dueDateMillis = dateMillis
                dialogBinding.calendarView.setDate(dateMillis, false, true)
            }
            3 -> {
                val logEvent4 = AddNewTaskActivity.requestCode
                AddNewTaskActivity.setDateSelection(rlList, txList, activity, dialogBinding.confirmLayout, dialogBinding.hourText)
                activity.dueDateMillis = dateMillis
                dialogBinding.calendarView.setDate(dateMillis, false, true)
            }
            // From here on the same four pairs repeat, but through setReminderSelection; for
            // example, clickAction 5 highlights todayLayout and amPmText just as clickAction 1
            // does in the date group.
            4 -> {
                val logEvent5 = AddNewTaskActivity.requestCode
                AddNewTaskActivity.setReminderSelection(rlList, txList, activity, dialogBinding.cancelLayout, dialogBinding.minuteText)
                // The reminder group also overwrites dueDateMillis, so picking a reminder option
                // changes the due date as well.
                activity.dueDateMillis = dateMillis
                dialogBinding.calendarView.setDate(dateMillis, false, true)
            }
            5 -> {
                val logEvent6 = AddNewTaskActivity.requestCode
                AddNewTaskActivity.setReminderSelection(rlList, txList, activity, dialogBinding.todayLayout, dialogBinding.amPmText)
                activity.dueDateMillis = dateMillis
                dialogBinding.calendarView.setDate(dateMillis, false, true)
            }
            6 -> {
                val logEvent7 = AddNewTaskActivity.requestCode
                AddNewTaskActivity.setReminderSelection(rlList, txList, activity, dialogBinding.prevMonthLayout, dialogBinding.titleText)
                activity.dueDateMillis = dateMillis
                dialogBinding.calendarView.setDate(dateMillis, false, true)
            }
            else -> {
                val logEvent8 = AddNewTaskActivity.requestCode
                AddNewTaskActivity.setReminderSelection(rlList, txList, activity, dialogBinding.confirmLayout, dialogBinding.hourText)
                activity.dueDateMillis = dateMillis
                dialogBinding.calendarView.setDate(dateMillis, false, true)
            }
        }
    }
}
