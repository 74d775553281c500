package app.util

/**
 * Request codes shared by the screens and AppUtils.handlePermissionResult.
 */
object ApplicationUtils {
    /** The notification permission asked for before a task screen opens (AppUtils uses 101 too). */
    const val NOTIFICATION_PERMISSION_REQUEST_CODE_TASK = 101
}
