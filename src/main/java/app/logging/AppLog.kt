package app.logging

import android.util.Log

/**
 * The app's event log: which screen did what.
 */
object AppLog {

    private const val TAG = "AppLog"

    fun log(screen: String, event: String) {
        Log.d(TAG, "$screen: $event")
    }

    fun logEvent(screen: String, event: String) = log(screen, event)
}
