package androidx.fragment.app

import androidx.activity.OnBackPressedCallback

/**
 * What the back key does on each screen; host is the screen, mode picks the behaviour.
 */
class S_2(private val host: Any, private val mode: Int) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        when (mode) {
            // one branch per mode, in number order
            else -> throw IllegalArgumentException("no back behaviour $mode")
        }
    }
}
