/*
 * Reacts to a day picked in a calendar dialog: it stores that day's local midnight in milliseconds
 * on the hosting screen, then highlights the matching quick-date option, if there is one. The type
 * passed to the constructor picks one of three branches. Two of them write dueDateMillis on an
 * AddNewTaskActivity host and call one of its two companion selectors; the third writes
 * selectedMillis on an AllTaskListShowActivity host. The four quick-date values are compared by
 * exact equality, so a match needs each of them to be a local midnight with zero milliseconds.
 * When none matches, every view in rlList and txList goes back to its normal look.
 */
package app.listeners

import android.icu.util.Calendar
import android.widget.CalendarView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import base.BaseActivity
import app.binding.dialog.CalendarDialogBinding
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
import com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity
import app.binding.addtask.*

// ===================== DUE DATE =====================
class DueDateChangeListener(
    private val host: BaseActivity,
    private val quickDate1Millis: Long,
    private val dialogDueDateBinding: CalendarDialogBinding,
    private val quickDate2Millis: Long,
    private val quickDate3Millis: Long,
    private val quickDate4Millis: Long,
    private val rlList: List<RelativeLayout>,
    private val txList: List<TextView>,
    private val type: Int // 0, 1 -> AddNewTaskActivity, otherwise AllTaskListShowActivity
) : CalendarView.OnDateChangeListener {
    // CalendarView passes month zero-based (0 = January), which is the same base Calendar.set
    // expects, so it is forwarded unchanged. The three branches below differ only in which host
    // field gets the value and which selector marks the match.
    override fun onSelectedDayChange(view: CalendarView, year: Int, month: Int, dayOfMonth: Int) {
        when (type) {
            0 -> {
                // A host of any other class makes this cast throw ClassCastException, so types 0
                // and 1 must only be paired with an AddNewTaskActivity.
                val activity = host as AddNewTaskActivity
                val cal = Calendar.getInstance()
                cal.set(year, month, dayOfMonth, 0, 0, 0)
                // The six-argument set keeps the millisecond field from getInstance's current
                // time. Without zeroing it, a day picked at 14:03:27.512 would become midnight
                // plus 512 ms and never equal a quick-date value.
                cal.set(Calendar.MILLISECOND, 0)
                val millis = cal.timeInMillis
                // The day is stored before matching, so it is kept whether or not a quick option
                // matches.
                activity.dueDateMillis = millis

                // This is exact Long equality. If two quick-date values were equal, only the first
                // listed branch would run.
                when (millis) {
                    // On a match the selector receives both full lists plus the one layout and
                    // text view tied to this quick value.
                    quickDate1Millis -> AddNewTaskActivity.selectDueDateOption(
                        rlList,
                        txList,
                        activity,
                        dialogDueDateBinding.cancelLayout,
                        dialogDueDateBinding.minuteText
                    )

                    quickDate2Millis -> AddNewTaskActivity.selectDueDateOption(
                        rlList,
                        txList,
                        activity,
                        dialogDueDateBinding.todayLayout,
                        dialogDueDateBinding.amPmText
                    )

                    quickDate3Millis -> AddNewTaskActivity.selectDueDateOption(
                        rlList,
                        txList,
                        activity,
                        dialogDueDateBinding.prevMonthLayout,
                        dialogDueDateBinding.titleText
                    )

                    quickDate4Millis -> AddNewTaskActivity.selectDueDateOption(
                        rlList,
                        txList,
                        activity,
                        dialogDueDateBinding.confirmLayout,
                        dialogDueDateBinding.hourText
                    )

                    else -> {
                        // No quick value matched, so every option background returns to
                        // options_normal and every label to theme_purple_all, and no option stays
                        // marked.
                        rlList.forEach { it.setBackgroundResource(R.drawable.options_normal) }
                        txList.forEach {
                            it.setTextColor(
                                ContextCompat.getColor(activity, R.color.theme_purple_all)
                            )
                        }
                    }
                }
            }
            
            // The day is computed the same way as for type 0. Only the selector differs:
            // selectDueDateWithTime instead of selectDueDateOption, with the same view pair for
            // each quick value.
            1 -> {
                val activity = host as AddNewTaskActivity
                val cal = Calendar.getInstance()
                cal.set(year, month, dayOfMonth, 0, 0, 0)
                cal.set(Calendar.MILLISECOND, 0)
                val millis = cal.timeInMillis
                activity.dueDateMillis = millis

                when (millis) {
                    quickDate1Millis -> AddNewTaskActivity.selectDueDateWithTime(
                        rlList,
                        txList,
                        activity,
                        dialogDueDateBinding.cancelLayout,
                        dialogDueDateBinding.minuteText
                    )

                    quickDate2Millis -> AddNewTaskActivity.selectDueDateWithTime(
                        rlList,
                        txList,
                        activity,
                        dialogDueDateBinding.todayLayout,
                        dialogDueDateBinding.amPmText
                    )

                    quickDate3Millis -> AddNewTaskActivity.selectDueDateWithTime(
                        rlList,
                        txList,
                        activity,
                        dialogDueDateBinding.prevMonthLayout,
                        dialogDueDateBinding.titleText
                    )

                    quickDate4Millis -> AddNewTaskActivity.selectDueDateWithTime(
                        rlList,
                        txList,
                        activity,
                        dialogDueDateBinding.confirmLayout,
                        dialogDueDateBinding.hourText
                    )

                    else -> {
                        rlList.forEach { it.setBackgroundResource(R.drawable.options_normal) }
                        txList.forEach {
                            it.setTextColor(
                                ContextCompat.getColor(activity, R.color.theme_purple_all)
                            )
                        }
                    }
                }
            }
            
            else -> {
                // Every type other than 0 or 1 lands here, so the host must be an
                // AllTaskListShowActivity or this cast throws.
                val activity = host as AllTaskListShowActivity
                val cal = Calendar.getInstance()
                cal.set(year, month, dayOfMonth, 0, 0, 0)
                cal.set(Calendar.MILLISECOND, 0)
                val millis = cal.timeInMillis
                // This screen keeps the picked day in selectedMillis rather than dueDateMillis.
                activity.selectedMillis = millis

                when (millis) {
                    // The pairing of quick values to views is the same as in the other branches,
                    // but it goes to resetOptionSelection.
                    quickDate1Millis -> AllTaskListShowActivity.resetOptionSelection(
                        rlList,
                        txList,
                        activity,
                        dialogDueDateBinding.cancelLayout,
                        dialogDueDateBinding.minuteText
                    )

                    quickDate2Millis -> AllTaskListShowActivity.resetOptionSelection(
                        rlList,
                        txList,
                        activity,
                        dialogDueDateBinding.todayLayout,
                        dialogDueDateBinding.amPmText
                    )

                    quickDate3Millis -> AllTaskListShowActivity.resetOptionSelection(
                        rlList,
                        txList,
                        activity,
                        dialogDueDateBinding.prevMonthLayout,
                        dialogDueDateBinding.titleText
                    )

                    quickDate4Millis -> AllTaskListShowActivity.resetOptionSelection(
                        rlList,
                        txList,
                        activity,
                        dialogDueDateBinding.confirmLayout,
                        dialogDueDateBinding.hourText
                    )

                    else -> {
                        rlList.forEach { it.setBackgroundResource(R.drawable.options_normal) }
                        txList.forEach {
                            it.setTextColor(
                                ContextCompat.getColor(activity, R.color.theme_purple_all)
                            )
                        }
                    }
                }
            }
        }
    }
}
