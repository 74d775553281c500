package androidx.work

import android.app.Activity
import android.content.Context
import android.widget.Toast

/**
 * Shows a short message to the user; mode picks how.
 */
object v_2 {

    @JvmStatic
    fun o(context: Context, messageRes: Int, activity: Activity, mode: Int) {
        when (mode) {
            // one branch per mode, in number order
            // A short toast over the screen.
            0 -> Toast.makeText(context, activity.getText(messageRes), Toast.LENGTH_SHORT).show()
            else -> throw IllegalArgumentException("no message behaviour $mode")
        }
    }
}
