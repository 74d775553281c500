package callbacks

import android.app.Activity
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Result callbacks that need no screen; mode picks which result is handled.
 */
class AppUpdateResultCallback(private val mode: Int) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (mode) {
            19 -> {
                // The end of the in-app update flow. A cancelled or failed update leaves the app
                // as it is; the next start of the home screen offers it again.
                if (result.resultCode != Activity.RESULT_OK) {
                    Log.d("AppUpdate", "Update flow ended with result code ${result.resultCode}")
                }
            }
            else -> throw IllegalArgumentException("no result behaviour $mode")
        }
    }
}
