/*
 * Turns a signed-in Google account into a Drive client and records the account name in shared
 * preferences. It then stores a DriveHelper on the activity and branches on the activity's
 * restoring flag. When the flag is true, it registers an observer on the category list. When it is
 * false, it launches restoreBackupTask on the IO dispatcher. driveServiceHelper is assigned before
 * either branch starts, so code reaching Drive through the activity finds it set.
 */
package app.backup

import android.util.Log
import android.widget.Toast
import app.listeners.CategoryListObserver
import app.listeners.FunctionObserverAdapter
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.jackson2.JacksonFactory
import com.google.api.services.drive.Drive
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.backuprestore.BackUpAndRestoreActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import common.AppPreferences

fun signInBackupCoroutine(
    activity: BackUpAndRestoreActivity,
    account: GoogleSignInAccount
) {
    // The drive.file scope limits the client to files this app creates or is given access to.
    val credential = GoogleAccountCredential.usingOAuth2(activity,
        setOf("https://www.googleapis.com/auth/drive.file"))
    // Binds the credential to the signed-in account so that requests are made as that user.
    credential.selectedAccount = account.account
    val driveService = Drive.Builder(
        NetHttpTransport(),
        JacksonFactory.getDefaultInstance(),
        credential
    ).setApplicationName(activity.getString(R.string.app_name))
        // a run may point the client at another Drive server; unset, the client's own default stays
        .apply { System.getProperty("drive.rootUrl")?.let { setRootUrl(it) } }
        .build()

    val userName = account.account?.name ?: ""
    // Stores an empty name when account.account is null. AppPreferences.sharedPreferences must
    // already be set, or !! throws.
    AppPreferences.sharedPreferences!!.edit().putString("isSignIn",userName).apply()
    // Uses the application context rather than the activity for the helper.
    activity.driveServiceHelper = DriveHelper(driveService, activity.applicationContext)
    if (activity.restoring) {
        try {
            // The try only covers registering the observer; failures inside later observer
            // callbacks are not caught here.
            activity.viewModel.getAllCategories().observe(activity, FunctionObserverAdapter(7, CategoryListObserver(activity, 6)))
        } catch (e: Exception) {
            activity.showProgress("",false)
            Toast.makeText(activity, activity.getString(R.string.backupfailed) + e.message, Toast.LENGTH_SHORT).show()
            Log.e("CHECK_BACKUP_URI", "Backup failed with error: ${e.message}", e)
        }

    } else {
        // The new scope is not tied to the activity's lifecycle, so the restore keeps running if
        // the activity is destroyed.
        CoroutineScope(Dispatchers.IO).launch {
            restoreBackupTask(activity)
        }
    }

}
