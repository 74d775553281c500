/*
 * Resets the due date dialog to "nothing chosen". It highlights the monthLayout/yearText option
 * and sets dueDateMillis to 0 and reminderTime to null, the unset values that
 * DueDateFieldClickListener checks. It also puts both reminder indexes at -1, resets the time and
 * repeat labels, refreshes the reminder label and moves the calendar to the current time. The two
 * clickAction branches differ in the highlight helper, in the text written to the time label, and
 * in whether repeat settings are cleared.
 */
package app.listeners

import android.view.View
import app.binding.dialog.CalendarDialogBinding
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
import app.binding.addtask.*
import android.widget.RelativeLayout
import android.widget.TextView

class ResetTaskFormClickListener(private val dialogBinding: CalendarDialogBinding, private val activity: AddNewTaskActivity, private val rlList: List<RelativeLayout>, private val txList: List<TextView>, private val clickAction: Int) : View.OnClickListener {
    override fun onClick(view: View?){
        // Clears the selected due date, time, reminder and repeat settings
        when(clickAction){
            0 -> {
                val logEvent = AddNewTaskActivity.requestCode
                // Branch 0 highlights through setDateSelection and the else branch through
                // setReminderSelection, matching the two groups in DueDateSelectClickListener.
                AddNewTaskActivity.setDateSelection(rlList, txList, activity, dialogBinding.monthLayout, dialogBinding.yearText)
                // After this, the time and repeat pickers refuse to open until a new quick date is
                // picked.
                activity.dueDateMillis = 0L
                activity.reminderTime = null
                activity.reminderUnitIndex = -1
                activity.reminderValueIndex = -1
                val weekText = dialogBinding.txSelectTime
                // An empty text lets the set_time hint show; the else branch writes
                // activity.defaultText instead.
                weekText.text = ""
                weekText.hint = activity.getText(
                    R.string.set_time)
                // Only branch 0 clears repeatConfig and isRepeatChecked; the else branch keeps
                // both.
                activity.repeatConfig = null
                activity.isRepeatChecked = false
                activity.isReminderChecked = false
                activity.repeatMode = 0
                val defaultText = activity.defaultText
                val dayText = dialogBinding.txSelectRepeat
                dayText.text = defaultText
                dayText.setHint(R.string.noRepeat)
                val monthText = dialogBinding.txSelectReminder
                // Branch 0 rebuilds the reminder label through applyReminderSelection, passing the
                // time label too.
                activity.applyReminderSelection(monthText, weekText)
                // No due date remains, so the calendar centers on the current moment.
                dialogBinding.calendarView.setDate(System.currentTimeMillis(), false, true)
            }
            else -> {
                val logEvent = AddNewTaskActivity.requestCode
                AddNewTaskActivity.setReminderSelection(rlList, txList, activity, dialogBinding.monthLayout, dialogBinding.yearText)
                activity.dueDateMillis = 0L
                activity.reminderTime = null
                activity.reminderUnitIndex = -1
                activity.reminderValueIndex = -1
                val weekText2 = dialogBinding.txSelectTime
                val defaultText2 = activity.defaultText
                weekText2.text = defaultText2
                weekText2.hint = activity.getText(
                    R.string.set_time)
                activity.isReminderChecked = false
                activity.repeatMode = 0
                val dayText2 = dialogBinding.txSelectRepeat
                dayText2.text = defaultText2
                dayText2.setHint(R.string.noRepeat)
                val monthText2 = dialogBinding.txSelectReminder
                // The label is first reset, then set again from the repeatConfig that this branch
                // left in place.
                activity.resetReminderLabel(monthText2)
                activity.setReminderLabel(monthText2, activity.repeatConfig)
                dialogBinding.calendarView.setDate(System.currentTimeMillis(), false, true)
            }
        }
    }
}
