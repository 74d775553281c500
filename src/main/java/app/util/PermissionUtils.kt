package app.util

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runtime permission checks of the screens.
 */
object PermissionUtils {

    /**
     * Runs onGranted when the permission is held (the notification permission counts as held
     * below API 33, where it is not a runtime one). Otherwise asks for it with requestCode; the
     * answer reaches the activity's onRequestPermissionsResult.
     */
    fun checkAndRequestPermission(
        activity: Activity,
        permission: String,
        requestCode: Int,
        onGranted: () -> Unit
    ) {
        val granted = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED ||
                (permission == Manifest.permission.POST_NOTIFICATIONS && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
        if (granted) {
            onGranted()
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
        }
    }
}
