package model

import android.widget.RelativeLayout
import android.widget.TextView

/**
 * One option row of the repeat dialogs: the row, its label and the option number (1 hourly to 5
 * yearly).
 */
data class LayoutOptionTriple(val layout: RelativeLayout, val text: TextView, val index: Int)
