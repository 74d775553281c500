/*
 * Records a repeat option picked in a dialog on AddNewTaskActivity, sets the row's toggle switch,
 * shows the option in a TextView and dismisses the dialog. Two constructors take the same values
 * in different orders and set `type` to 1 or 0. The type changes only whether the switch is set
 * before or after the activity fields; the end state is the same either way.
 */
package app.listeners

import android.view.View
import android.widget.TextView
import app.binding.dialog.SettingsRowsBinding
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
import androidx.appcompat.app.AlertDialog

class RepeatOptionClickListener(
    private val binding: SettingsRowsBinding,
    private val isChecked:  Boolean,
    private val activity: AddNewTaskActivity,
    private val position: Int,
    private val repeatOptionText: String?,
    private val repeatOptionTextView: TextView,
    private val dialog: AlertDialog
) : View.OnClickListener {
    // 0 when created through the activity-first constructor, which updates the switch after the fields
    var type: Int = 1
        private set

    /**
     * Takes the same values as the primary constructor with the activity first, delegates to it,
     * and then overrides type.
     */
    constructor(
        activity: AddNewTaskActivity,
        isChecked: Boolean,
        position: Int,
        repeatOptionText: String?,
        binding: SettingsRowsBinding,
        repeatOptionTextView: TextView,
        dialog: AlertDialog
    ) : this(binding, isChecked, activity, position, repeatOptionText, repeatOptionTextView, dialog) {
        type = 0
    }

    override fun onClick(v: View?) {
        if (type == 0) {
            activity.isRepeatTask=isChecked
            activity.selectedOptionIndex=position
            activity.selectedOptionText=repeatOptionText
            binding.toggleSwitch.isChecked=isChecked
        } else {
            binding.toggleSwitch.isChecked=isChecked
            activity.isRepeatTask=isChecked
            activity.selectedOptionIndex=position
            activity.selectedOptionText=repeatOptionText
        }
        // This tests the constructor's position, which was just copied into selectedOptionIndex,
        // so it matches the index check in DialogTextClickListener. Position 0 shows repeatText
        // with the task_repeat hint.
        if (position!=0) {
            repeatOptionTextView.text=activity.selectedOptionText
        }else{

            repeatOptionTextView.text=activity.repeatText
            repeatOptionTextView.hint=activity.getString(R.string.task_repeat)
        }
        // The dialog closes only after the activity, switch and text are all updated.
        dialog.dismiss()
    }
}
