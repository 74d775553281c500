package common

import android.graphics.Typeface

/**
 * Stand-in name for the font library's request result (no public counterpart): the result code
 * and, on success, the typeface.
 */
abstract class FontResult {
    abstract val resultCode: Int

    abstract val typeface: Typeface?
}
