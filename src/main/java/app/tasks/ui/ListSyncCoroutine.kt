package app.tasks.ui

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Labels the statistics bar chart's left axis with whole task counts, e.g. 3f as "3".
 */
class ListSyncCoroutine : ValueFormatter() {

    override fun getFormattedValue(value: Float): String = value.toInt().toString()
}
