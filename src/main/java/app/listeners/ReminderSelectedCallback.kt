/*
 * Called with an Int value when a reminder option is chosen. It pushes that choice into the owning
 * activity and two text views. kind 0 treats the activity as AddNewTaskActivity and any other kind
 * as AllTaskListShowActivity. Both branches then run the same steps: store the value, resolve it
 * with getString into reminderOption, show that text, and recompute the reminder time.
 */
package app.listeners

import android.widget.TextView
import base.BaseActivity
import app.binding.dialog.SwitchRowBinding
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
import com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity

class ReminderSelectedCallback : (Int) -> Unit {
    private val activity: BaseActivity

    private val textView: TextView

    private val binding: SwitchRowBinding

    /**
     * Selects the cast target for activity; a kind that does not match the real activity type
     * throws ClassCastException on invoke.
     */
    private val kind: Int

    constructor(activity: BaseActivity, textView: TextView, binding: SwitchRowBinding, kind: Int) {
        this.activity = activity
        this.textView = textView
        this.binding = binding
        this.kind = kind
    }

    override fun invoke(value: Int) {
        when (kind) {
            0 -> {
                val activity = activity as AddNewTaskActivity
                activity.reminderLabelResId = value
                // value is resolved with getString, so it must be a valid string resource id or
                // this throws Resources.NotFoundException.
                activity.reminderOption = activity.getString(value)
                activity.applyReminderText(textView, activity.reminderOption)
                binding.valueText.setText(activity.reminderOption)
                // Runs last so the refresh sees reminderLabelResId and reminderOption already
                // updated.
                activity.refreshReminderTime(textView)
                return
            }
            else -> {
                val activity = activity as AllTaskListShowActivity
                activity.reminderLabelResId = value
                activity.reminderOption = activity.getString(value)
                activity.applyReminderText(textView, activity.reminderOption)
                binding.valueText.setText(activity.reminderOption)
                activity.refreshReminderTime(textView)
                return
            }
        }
    }
}
