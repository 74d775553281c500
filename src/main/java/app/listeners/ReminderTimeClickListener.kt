package app.listeners

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.binding.dialog.TimePickerDialogBinding
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity

/**
 * Handles taps in the reminder dialog. The mode decides which row is highlighted and which
 * activity method runs. Modes 0..6 go to selectReminderTimeOption and 8..13 to
 * selectReminderOption. Mode 7 clears the selection. Modes 0 and 8 (and so on) share the same row
 * and label.
 */
class ReminderTimeClickListener(
    private val dialogBinding: TimePickerDialogBinding,
    private val activity: AddNewTaskActivity,
    private val rlList: MutableList<RelativeLayout>,
    private val txList: MutableList<TextView>,
    private val mode: Int // 0..6 -> reminder time 1..7, 7 -> no time, 8..14 -> reminder 1..7
) : View.OnClickListener {

    // Listener for the "no time" option
    constructor(
        activity: AddNewTaskActivity,
        dialogBinding: TimePickerDialogBinding,
        rlList: MutableList<RelativeLayout>,
        txList: MutableList<TextView>
    ) : this(dialogBinding, activity, rlList, txList, 7)

    /**
     * The tapped view is ignored, so one listener class can serve every row. The row to highlight
     * comes only from the mode.
     */
    override fun onClick(v: View?) {
        when (mode) {
            // Each branch passes a matching row, text view and string resource. Keep the three in
            // step when adding or moving an option.
            0 -> activity.selectReminderTimeOption(
                rlList,
                txList,
                dialogBinding,
                dialogBinding.rlReminderTime1,
                dialogBinding.txTime1,
                R.string.date
            )

            1 -> activity.selectReminderTimeOption(
                rlList,
                txList,
                dialogBinding,
                dialogBinding.rlReminderTime2,
                dialogBinding.txTime2,
                R.string.month
            )

            2 -> activity.selectReminderTimeOption(
                rlList,
                txList,
                dialogBinding,
                dialogBinding.rlReminderTime3,
                dialogBinding.txTime3,
                R.string.year
            )

            3 -> activity.selectReminderTimeOption(
                rlList,
                txList,
                dialogBinding,
                dialogBinding.rlReminderTime4,
                dialogBinding.txTime4,
                R.string.weekday
            )

            4 -> activity.selectReminderTimeOption(
                rlList,
                txList,
                dialogBinding,
                dialogBinding.rlReminderTime5,
                dialogBinding.txTime5,
                R.string.hour
            )

            5 -> activity.selectReminderTimeOption(
                rlList,
                txList,
                dialogBinding,
                dialogBinding.rlReminderTime6,
                dialogBinding.txTime6,
                R.string.minute
            )

            6 -> activity.selectReminderTimeOption(
                rlList,
                txList,
                dialogBinding,
                dialogBinding.rlReminderTime7,
                dialogBinding.txTime7,
                R.string.am_pm
            )

            // The three selection fields are reset to -1/null before the shared highlight call
            // runs. The activity therefore holds the "no time" state before the row styling
            // changes.
            7 -> {
                activity.selectedTimeIndex = -1
                activity.selectedOptionIndex = -1
                activity.selectedTimeLabel = null
                AddNewTaskActivity.selectNoReminderOption(
                    rlList,
                    txList,
                    activity,
                    dialogBinding,
                    dialogBinding.rlReminderNoTime,
                    dialogBinding.txNoTime,
                    null
                )
            }
            
            // From here on, the same seven rows are reused with selectReminderOption instead of
            // selectReminderTimeOption.
            8 -> activity.selectReminderOption(
                rlList,
                txList,
                dialogBinding,
                dialogBinding.rlReminderTime1,
                dialogBinding.txTime1,
                R.string.date
            )

            9 -> activity.selectReminderOption(
                rlList,
                txList,
                dialogBinding,
                dialogBinding.rlReminderTime2,
                dialogBinding.txTime2,
                R.string.month
            )

            10 -> activity.selectReminderOption(
                rlList,
                txList,
                dialogBinding,
                dialogBinding.rlReminderTime3,
                dialogBinding.txTime3,
                R.string.year
            )

            11 -> activity.selectReminderOption(
                rlList,
                txList,
                dialogBinding,
                dialogBinding.rlReminderTime4,
                dialogBinding.txTime4,
                R.string.weekday
            )

            12 -> activity.selectReminderOption(
                rlList,
                txList,
                dialogBinding,
                dialogBinding.rlReminderTime5,
                dialogBinding.txTime5,
                R.string.hour
            )

            13 -> activity.selectReminderOption(
                rlList,
                txList,
                dialogBinding,
                dialogBinding.rlReminderTime6,
                dialogBinding.txTime6,
                R.string.minute
            )

            else -> activity.selectReminderOption(
                rlList,
                txList,
                dialogBinding,
                dialogBinding.rlReminderTime7,
                dialogBinding.txTime7,
                R.string.am_pm
            )
        }
    }
}
