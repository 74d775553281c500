// Stands in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves: only what the statistics page calls.
package com.github.mikephil.charting.components

import android.graphics.Color
import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * A part of a chart that can be switched off.
 */
abstract class ComponentBase {
    var isEnabled = true
    var textColor = Color.BLACK
}

/** The chart's description text (not drawn by this replacement; only switched). */
class Description : ComponentBase()

/** The chart's own legend (not drawn by this replacement; only switched). */
class Legend : ComponentBase()

/**
 * What an axis shows: its labels' step and formatter, its lowest value and its grid lines.
 */
abstract class AxisBase : ComponentBase() {
    var granularity = 1f
    var valueFormatter: ValueFormatter? = null
    var axisMinimum = 0f
    /** Grid lines are not drawn by this replacement; the flag is kept for callers. */
    private var drawGridLines = true

    fun setDrawGridLines(enabled: Boolean) {
        drawGridLines = enabled
    }

    /** The label of value, through valueFormatter when one is set. */
    fun label(value: Float): String =
        valueFormatter?.getFormattedValue(value) ?: value.toInt().toString()
}

/** The horizontal axis; its labels go at the bottom or the top. */
class XAxis : AxisBase() {
    var position = XAxisPosition.TOP

    enum class XAxisPosition { TOP, BOTTOM }
}

/** A vertical axis of a bar chart. */
class YAxis : AxisBase()
