package app.util

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Runtime permission checks of the screens.
 */
object PermissionUtils {

    /**
     * Runs onGranted when the permission is held (the notification permission counts as held
     * below API 33, where it is not a runtime one). Otherwise the fragment asks for it with
     * requestCode; the answer reaches the fragment's own onRequestPermissionsResult.
     */
    @Suppress("DEPRECATION")
    fun checkAndRequestPermission(
        fragment: Fragment,
        permission: String,
        requestCode: Int,
        onGranted: () -> Unit
    ) {
        val granted = ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED ||
                (permission == Manifest.permission.POST_NOTIFICATIONS && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
        if (granted) {
            onGranted()
        } else {
            fragment.requestPermissions(arrayOf(permission), requestCode)
        }
    }
}
