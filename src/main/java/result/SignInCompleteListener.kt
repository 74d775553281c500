package result

import app.backup.signInBackupCoroutine
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.lantador.tasks.list.reminder.backuprestore.BackUpAndRestoreActivity

/**
 * Receives the finished Google sign-in task of a screen; mode picks what is done with the account.
 */
class SignInCompleteListener(private val host: Any, private val mode: Int) :
    OnCompleteListener<GoogleSignInAccount> {

    override fun onComplete(task: Task<GoogleSignInAccount>) {
        when (mode) {
            21 -> {
                // A signed-in account starts the backup or the restore the screen asked for;
                // a failed sign-in only shows the auth_failed message.
                val activity = host as BackUpAndRestoreActivity
                val account = if (task.isSuccessful) task.result else null
                if (account != null) {
                    signInBackupCoroutine(activity, account)
                } else {
                    activity.showToast()
                }
            }
            else -> throw IllegalArgumentException("no sign-in behaviour $mode")
        }
    }
}
