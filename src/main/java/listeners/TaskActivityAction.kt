package listeners

import app.binding.dialog.SwitchRowBinding
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity

/**
 * Actions the add-task screen hands out as plain functions; mode picks the action.
 */
class TaskActivityAction(private val activity: AddNewTaskActivity, private val mode: Int) : () -> Any {

    override fun invoke(): Any {
        return when (mode) {
            // A permission the screen asked for was granted: the attachment chooser, which asked
            // for the media permission, opens.
            0 -> activity.inflateTaskOptions()
            // The reminder dialog's binding, inflated on first use.
            3 -> SwitchRowBinding.inflate(activity.layoutInflater)
            else -> throw IllegalArgumentException("no action $mode")
        }
    }
}
