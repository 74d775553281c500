/*
 * Opens the system app-details settings screen for this app when the dialog button holding this
 * listener is clicked.
 */
package app.tasks.sorting

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS

class OpenSettingsListener(private val activity: Activity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.startActivity(Intent(ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The "package" scheme with the app's package name selects which app's details page
            // opens.
            data = Uri.fromParts("package", activity.packageName, null)
        })
    }
}
