package app.util

import android.app.Activity
import android.content.Context
import android.widget.Toast

/**
 * Shows a short message to the user; mode picks how.
 */
object UserMessages {

    @JvmStatic
    fun show(context: Context, messageRes: Int, activity: Activity, mode: Int) {
        when (mode) {
            // A short toast over the screen.
            0 -> Toast.makeText(context, activity.getText(messageRes), Toast.LENGTH_SHORT).show()
            else -> throw IllegalArgumentException("no message behaviour $mode")
        }
    }
}
