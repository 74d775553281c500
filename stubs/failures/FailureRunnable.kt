package failures

import androidx.core.provider.FontsContractCompat.FontRequestCallback

/**
 * Stand-in name for the font library's failure runnable (no public counterpart): tells the
 * callback the request failed with resultCode.
 */
class FailureRunnable(
    private val resultCode: Int,
    private val kind: Int,
    private val callback: FontRequestCallback
) : Runnable {
    override fun run() {
        callback.onTypefaceRequestFailed(resultCode)
    }
}
