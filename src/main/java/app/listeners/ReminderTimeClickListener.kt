/*
 * Routes a tap on one of the reminder dialog's options to the AddNewTaskActivity method for that
 * option, with the mode fixed when the listener is built. There are seven time slots, each made of
 * a layout, a text view and a label string. Modes 0–6 send a slot to selectReminderTimeOption and
 * modes 8 upward send it to selectReminderOption, so the same views serve two flows. Mode 7, set
 * by the secondary constructor, clears the stored time on the activity before handing the no-time
 * views to a companion selector. Both lists are passed unchanged to every call.
 */
package app.listeners

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.binding.dialog.TimePickerDialogBinding
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
import app.binding.addtask.*

class ReminderTimeClickListener(
    private val dialogBinding: TimePickerDialogBinding,
    private val activity: AddNewTaskActivity,
    private val rlList: List<RelativeLayout>,
    private val txList: List<TextView>,
    private val mode: Int // 0..6 -> reminder time 1..7, 7 -> no time, 8..14 -> reminder 1..7
) : View.OnClickListener {

    // Listener for the "no time" option
    constructor(
        activity: AddNewTaskActivity,
        dialogBinding: TimePickerDialogBinding,
        rlList: List<RelativeLayout>,
        txList: List<TextView>
    ) : this(dialogBinding, activity, rlList, txList, 7)

    // The tapped view v is not used; the outcome depends only on mode. Slot n pairs
    // rlReminderTimeN with txTimeN; for example, modes 2 and 10 both use slot 3 with time_30min.
    override fun onClick(v: View?) {
        when (mode) {
            // The instance method receives the dialog binding plus the slot's views and a string
            // resource id, not the resolved text.
            0 -> activity.selectReminderTimeOption(
                rlList,
                txList,
                dialogBinding,
                dialogBinding.rlReminderTime1,
                dialogBinding.txTime1,
                R.string.time_5min
            )

            1 -> activity.selectReminderTimeOption(
                rlList,
                txList,
                dialogBinding,
                dialogBinding.rlReminderTime2,
                dialogBinding.txTime2,
                R.string.time_15min
            )

            2 -> activity.selectReminderTimeOption(
                rlList,
                txList,
                dialogBinding,
                dialogBinding.rlReminderTime3,
                dialogBinding.txTime3,
                R.string.time_30min
            )

            3 -> activity.selectReminderTimeOption(
                rlList,
                txList,
                dialogBinding,
                dialogBinding.rlReminderTime4,
                dialogBinding.txTime4,
                R.string.time_1hr
            )

            4 -> activity.selectReminderTimeOption(
                rlList,
                txList,
                dialogBinding,
                dialogBinding.rlReminderTime5,
                dialogBinding.txTime5,
                R.string.remind_1pm
            )

            5 -> activity.selectReminderTimeOption(
                rlList,
                txList,
                dialogBinding,
                dialogBinding.rlReminderTime6,
                dialogBinding.txTime6,
                R.string.remind_5pm
            )

            6 -> activity.selectReminderTimeOption(
                rlList,
                txList,
                dialogBinding,
                dialogBinding.rlReminderTime7,
                dialogBinding.txTime7,
                R.string.remind_6pm
            )

            // -1 for pickerHour and pickerMinute and a null selectedTimeLabel are the cleared
            // values. They are written before the selector runs, so the selector sees the cleared
            // state.
            7 -> {
                activity.pickerHour = -1
                activity.pickerMinute = -1
                activity.selectedTimeLabel = null
                // Unlike the other branches, this is a companion call that also takes the
                // activity, and its last argument is null where the others pass a string id.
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
            
            // The slot-to-view and label pairing is the same as in modes 0–6, but the call goes to
            // selectReminderOption.
            8 -> activity.selectReminderOption(
                rlList,
                txList,
                dialogBinding,
                dialogBinding.rlReminderTime1,
                dialogBinding.txTime1,
                R.string.time_5min
            )

            9 -> activity.selectReminderOption(
                rlList,
                txList,
                dialogBinding,
                dialogBinding.rlReminderTime2,
                dialogBinding.txTime2,
                R.string.time_15min
            )

            10 -> activity.selectReminderOption(
                rlList,
                txList,
                dialogBinding,
                dialogBinding.rlReminderTime3,
                dialogBinding.txTime3,
                R.string.time_30min
            )

            11 -> activity.selectReminderOption(
                rlList,
                txList,
                dialogBinding,
                dialogBinding.rlReminderTime4,
                dialogBinding.txTime4,
                R.string.time_1hr
            )

            12 -> activity.selectReminderOption(
                rlList,
                txList,
                dialogBinding,
                dialogBinding.rlReminderTime5,
                dialogBinding.txTime5,
                R.string.remind_1pm
            )

            // Mode 13 is the last explicit case. Every other value, including 14 and any negative
            // or larger mode, falls to the else branch below, which uses slot 7.
            13 -> activity.selectReminderOption(
                rlList,
                txList,
                dialogBinding,
                dialogBinding.rlReminderTime6,
                dialogBinding.txTime6,
                R.string.remind_5pm
            )

            else -> activity.selectReminderOption(
                rlList,
                txList,
                dialogBinding,
                dialogBinding.rlReminderTime7,
                dialogBinding.txTime7,
                R.string.remind_6pm
            )
        }
    }
}
