/*
 * Logs, then turns on the activity's progress display with the restoring text; callers elsewhere
 * pass false to turn it off.
 */
package app.backup

import android.util.Log
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.backuprestore.BackUpAndRestoreActivity

 fun showProgressCoroutine (
    activity: BackUpAndRestoreActivity
){
    Log.d("RestoreProcess", "Showing progress dialog...")
    activity.showProgress(activity.getString(R.string.restoring),true)

}
