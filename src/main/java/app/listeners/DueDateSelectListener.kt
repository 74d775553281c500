/*
 * Handles a click on one of the due-date preset rows in the calendar dialog; each instance holds
 * the date in millis that it applies. The type code only picks which layout and text pair is
 * passed to resetOptionSelection. Every branch then stores the millis in activity.selectedMillis
 * and moves the calendar view to that date.
 */
package app.listeners

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.binding.dialog.CalendarDialogBinding
import com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity
import app.binding.addtask.*

class DueDateSelectListener(private val dialogBinding: CalendarDialogBinding, private val activity: AllTaskListShowActivity, private val dueDateMillis: Long, private val rlList: MutableList<RelativeLayout>, private val txList: MutableList<TextView>, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                AllTaskListShowActivity.resetOptionSelection(rlList, txList, activity, dialogBinding.cancelLayout, dialogBinding.minuteText)
                // ReminderOptionClickListener treats a selectedMillis of 0 as no due date chosen,
                // so this assignment is what lets its time and repeat dialogs open.
                activity.selectedMillis = dueDateMillis
                // With animate false and center true, the calendar jumps straight to the date
                // without animating.
                dialogBinding.calendarView.setDate(dueDateMillis, false, true)
            }
            1 -> {
                AllTaskListShowActivity.resetOptionSelection(rlList, txList, activity, dialogBinding.todayLayout, dialogBinding.amPmText)
                activity.selectedMillis = dueDateMillis
                dialogBinding.calendarView.setDate(dueDateMillis, false, true)
            }
            2 -> {
                AllTaskListShowActivity.resetOptionSelection(rlList, txList, activity, dialogBinding.prevMonthLayout, dialogBinding.titleText)
                activity.selectedMillis = dueDateMillis
                dialogBinding.calendarView.setDate(dueDateMillis, false, true)
            }
            else -> {
                AllTaskListShowActivity.resetOptionSelection(rlList, txList, activity, dialogBinding.confirmLayout, dialogBinding.hourText)
                activity.selectedMillis = dueDateMillis
                dialogBinding.calendarView.setDate(dueDateMillis, false, true)
            }
        }
    }
}
