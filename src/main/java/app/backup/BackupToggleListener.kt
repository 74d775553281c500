/*
 * Handles a tap on a backup or restore control by checking the network first. When online, it asks
 * the activity's googleDriveHelper to start Google sign-in and sets the activity's restoring flag
 * from the mode given at construction. When offline, it shows a short toast and changes nothing.
 * signInBackupCoroutine reads that flag after sign-in to choose its path.
 */
package app.backup

import android.view.View
import android.widget.Toast
import com.lantador.tasks.list.reminder.backuprestore.BackUpAndRestoreActivity

class BackupToggleListener(
    private val activity: BackUpAndRestoreActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Mode 0 signs in for a backup, any other mode signs in for a restore
        when (mode) {
            0 -> {
                if (BackUpAndRestoreActivity.isNetworkAvailable(
                        activity
                    )) {
                    activity.googleDriveHelper.requestSignIn(activity)
                    // True here makes signInBackupCoroutine observe the category list rather than
                    // launch restoreBackupTask.
                    activity.restoring =
                        true
                } else {
                    Toast.makeText(
                        activity,
                        "No internet connection",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            else -> {
                if (BackUpAndRestoreActivity.isNetworkAvailable(
                        activity
                    )) {
                    activity.googleDriveHelper.requestSignIn(activity)
                    // False here makes signInBackupCoroutine launch restoreBackupTask on the IO
                    // dispatcher.
                    activity.restoring =
                        false
                } else {
                    Toast.makeText(
                        activity,
                        "No internet connection",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
