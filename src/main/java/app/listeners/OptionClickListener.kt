/*
 * Handles a tap on one option row in two settings dialogs, with the mode set by whichever
 * constructor built the listener. Mode 0 serves AddNewTaskActivity, where selectedOptionIndex
 * holds a string resource id. Mode 1 serves AllTaskListShowActivity, where it is a plain position.
 * Fields are shared across modes with different contents; onClick casts them back, updates the
 * activity and views, then dismisses the dialog.
 */
package app.listeners

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.binding.dialog.SettingsRowsBinding
import app.binding.dialog.SwitchRowBinding
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
import com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity

class OptionClickListener : View.OnClickListener {
    val      mode:Int
    /**
     * Holds the SwitchRowBinding in mode 0 and the AllTaskListShowActivity in mode 1.
     */
    val      firstView: Any
    val  checked : Boolean
    val   selectedOptionIndex:Int
    /**
     * Holds the AddNewTaskActivity in mode 0 and the option text in mode 1.
     */
    val  selectedTimeText: Any?
    val  dialog: AlertDialog
    /**
     * The time TextView in mode 0 and the SettingsRowsBinding in mode 1.
     */
    val  secondView: Any
    val textView: TextView
    constructor(
        dialogBinding: SwitchRowBinding,
        positionChecked :Boolean,
        activity: AddNewTaskActivity,
        i: Int,
        reminderTextView: TextView,
        timeTextView: TextView,
        dialog2: AlertDialog
    ) {

mode=0
        firstView=dialogBinding
        checked=positionChecked
        selectedOptionIndex=i
        selectedTimeText=activity
        secondView=timeTextView
        textView=reminderTextView
       dialog=dialog2

    }

    constructor(
        activity: AllTaskListShowActivity,
        checked: Boolean,
        position: Int,
        optionText: String?,
        dialogBinding2: SettingsRowsBinding,
        reminderTextView: TextView,
        dialog: AlertDialog
    ) {

        mode=1
        firstView=activity
        this.checked=checked
        selectedOptionIndex=position
        selectedTimeText=optionText
        secondView=dialogBinding2
        textView=reminderTextView
        this.dialog=dialog
    }

    override fun onClick(view: View?) {

        when(mode)
        {
            0-> {

                val dialogBinding = firstView as SwitchRowBinding
                val activity = selectedTimeText as AddNewTaskActivity
                val timeTextView=secondView as TextView
                dialogBinding.toggleSwitch.isChecked = checked
                // selectedOptionIndex is a string resource id here, used both for the label and to
                // pick the offset.
                activity.reminderLabel = activity.getString(selectedOptionIndex)

                // The reminder moment is currentMillis minus an offset picked by resource id.
                // text_one_day subtracts 24*60*60*1000 = 86,400,000 ms, and unmatched ids subtract
                // 5 minutes.
                activity.reminderMillis = when (selectedOptionIndex) {
                    R.string.text_thirty_min -> activity.currentMillis - 5*60*1000L
                    R.string.text_five_min -> activity.currentMillis - 10*60*1000L
                    R.string.text_ten_min -> activity.currentMillis - 15*60*1000L
                    R.string.text_fifteen_min -> activity.currentMillis - 30*60*1000L
                    R.string.text_one_day -> activity.currentMillis - 24*60*60*1000L
                    else ->  activity.currentMillis - 5*60*1000L
                }

                dialogBinding.valueText.text = activity.reminderLabel

                activity.applyTimeSelection(
                    reminderTextView = textView,
                    timeTextView = timeTextView
                )
                dialog.dismiss()

            }
            else -> {
               val  activity=firstView as AllTaskListShowActivity



                   val dialogRepeatTaskBinding=secondView as SettingsRowsBinding
                val txRepeatTask:TextView=textView


                val timeToggleBinding = dialogRepeatTaskBinding
                activity.alarmSet = checked
                activity.selectedOptionIndex = selectedOptionIndex
                // optionText must not be null in this mode, because the cast to String throws on
                // null.
                activity.selectedTimeText = selectedTimeText as String
                timeToggleBinding.toggleSwitch.isChecked = checked
                // Position 0 clears the text and shows the repeat hint; other positions display
                // the option text.
                if (selectedOptionIndex == 0) {
                    txRepeatTask.text = activity.emptyText
                    txRepeatTask.hint = activity.getString(R.string.repeat)
                } else {
                    txRepeatTask.text = selectedTimeText as String
                }

               dialog.  dismiss()
            }
        }

    }
}
