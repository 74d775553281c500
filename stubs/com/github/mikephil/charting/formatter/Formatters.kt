// Stands in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves: only what the statistics page calls.
package com.github.mikephil.charting.formatter

/**
 * Turns an axis or entry value into its label.
 */
abstract class ValueFormatter {

    open fun getFormattedValue(value: Float): String = value.toString()
}

/**
 * Labels the x axis by entry index: value 0f gets values[0], and so on; other values get "".
 */
class IndexAxisValueFormatter(private val values: List<String>) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        val index = Math.round(value)
        return if (index >= 0 && index < values.size && index.toFloat() == value) values[index] else ""
    }
}
