package result

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import app.listeners.loadTaskList
import com.lantador.tasks.list.reminder.activity.AddNewTemplateTaskActivity
import com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity
import com.lantador.tasks.list.reminder.activity.TaskTemplateActivity
import kotlinx.coroutines.launch

/**
 * What a screen does when a screen it opened comes back; host is the screen, mode picks the
 * behaviour.
 */
class ScreenResultCallback(private val host: Any, private val mode: Int) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (mode) {
            // The task list opened after a template task was saved: the template screen is done
            // and tells the template list so.
            16 -> {
                val activity = host as AddNewTemplateTaskActivity
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
            // The task editor came back: the list is shown again from the stored categories.
            17 -> {
                val activity = host as AllTaskListShowActivity
                val categories = activity.viewModel.allCategories.value
                if (categories != null) {
                    activity.lifecycleScope.launch { activity.loadTaskList(categories) }
                }
            }
            // A task was added from a template or from scratch: the template list closes too.
            20 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val activity = host as TaskTemplateActivity
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }
            else -> throw IllegalArgumentException("no result behaviour $mode")
        }
    }
}
