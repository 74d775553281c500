package wrappers

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo

/**
 * Passes a result on to the screen or handler that asked for it; mode picks which call it makes.
 */
class CallbackAdapter(private val target: Any, private val mode: Int) :
    ActivityResultCallback<ActivityResult>, OnSuccessListener<AppUpdateInfo> {

    override fun onActivityResult(result: ActivityResult) {
        when (mode) {
            // Favourite tasks: back from a task, the list is filtered again from the stored categories.
            18 -> {
                val activity = target as com.lantador.tasks.list.reminder.activity.FavoriteTaskActivity
                app.listeners.CategoryListObserver(activity, 2).invoke(activity.viewModel.allCategories.value)
            }
            else -> throw IllegalArgumentException("no result behaviour $mode")
        }
    }

    override fun onSuccess(result: AppUpdateInfo) {
        when (mode) {
            // The update info goes to the handler that decides on the update flow.
            19 -> @Suppress("UNCHECKED_CAST") (target as (Any?) -> Unit).invoke(result)
            else -> throw IllegalArgumentException("no success behaviour $mode")
        }
    }
}
