/*
 * Turns an OnBackPressedCallback into a view click listener, so tapping a view runs the same back
 * handling as the back gesture. The mode picks a branch, but every branch calls
 * handleOnBackPressed on the callback. That includes any value outside 0 to 9, so the result is
 * the same for every mode.
 */
package app.listeners

import android.view.View
import androidx.activity.OnBackPressedCallback

class BackPressClickListener(
    private val onBackPressedCallback: OnBackPressedCallback, private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Calling handleOnBackPressed directly skips the OnBackPressedDispatcher. The callback's
        // logic runs even if the callback is disabled or another callback would otherwise win.
        when (mode) {
            0 -> {
                onBackPressedCallback.handleOnBackPressed()
            }
            1 -> {
                onBackPressedCallback.handleOnBackPressed()
            }
            2 -> {
                onBackPressedCallback.handleOnBackPressed()
            }
            3 -> {
                onBackPressedCallback.handleOnBackPressed()
            }
            4 -> {
                onBackPressedCallback.handleOnBackPressed()
            }
            5 -> {
                onBackPressedCallback.handleOnBackPressed()
            }
            6 -> {
                onBackPressedCallback.handleOnBackPressed()
            }
            7 -> {
                onBackPressedCallback.handleOnBackPressed()
            }
            8 -> {
                onBackPressedCallback.handleOnBackPressed()
            }
            9 -> {
                onBackPressedCallback.handleOnBackPressed()
            }
            else -> {
                onBackPressedCallback.handleOnBackPressed()
            }
        }
    }
}
