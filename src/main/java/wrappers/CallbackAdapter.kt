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
            // one branch per mode, in number order
            else -> throw IllegalArgumentException("no result behaviour $mode")
        }
    }

    override fun onSuccess(result: AppUpdateInfo) {
        when (mode) {
            // one branch per mode, in number order
            else -> throw IllegalArgumentException("no success behaviour $mode")
        }
    }
}
