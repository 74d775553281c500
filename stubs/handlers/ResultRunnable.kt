package handlers

import android.graphics.Typeface
import androidx.core.provider.FontsContractCompat.FontRequestCallback

/**
 * Stand-in name for the font library's success runnable (no public counterpart): hands the
 * retrieved typeface to the callback on the handler's thread.
 */
class ResultRunnable(
    private val callback: FontRequestCallback,
    private val kind: Int,
    private val typeface: Typeface?,
    private val flag: Boolean
) : Runnable {
    override fun run() {
        callback.onTypefaceRetrieved(typeface)
    }
}
