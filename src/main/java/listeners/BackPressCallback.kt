package listeners

import androidx.activity.OnBackPressedCallback
import com.lantador.tasks.list.reminder.activity.FavoriteTaskActivity

/**
 * The back key of the favourite tasks screen; mode 0 is the close callback its back icon runs, mode
 * 1 the one registered first, reached only when the close callback is off.
 */
class BackPressCallback(private val activity: FavoriteTaskActivity, private val mode: Int) :
    OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        when (mode) {
            // Both close the screen and go back to where it was opened.
            0 -> activity.finish()
            1 -> activity.finish()
            else -> throw IllegalArgumentException("no back behaviour $mode")
        }
    }
}
