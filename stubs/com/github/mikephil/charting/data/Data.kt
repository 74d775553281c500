// Stands in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves: only what the statistics page calls.
package com.github.mikephil.charting.data

import android.graphics.Color

/** One value of a chart at position x. */
open class Entry(val x: Float, val y: Float)

/** One bar: its position x and height y. */
class BarEntry(x: Float, y: Float) : Entry(x, y)

/** One slice of a pie: its value and its label. */
class PieEntry(value: Float, val label: String) : Entry(0f, value) {
    val value: Float get() = y
}

/**
 * A labelled list of entries with their colours and value text style.
 */
abstract class DataSet<T : Entry>(entries: List<T>, val label: String) {
    val entries: MutableList<T> = entries.toMutableList()
    var colors: List<Int> = listOf(Color.rgb(140, 234, 255))
    var valueTextColor = Color.BLACK
    var valueTextSize = 12f
    /** Values are not drawn by this replacement; the flag is kept for callers. */
    private var drawValues = true

    /** One colour for every entry. */
    var color: Int
        get() = colors.first()
        set(value) {
            colors = listOf(value)
        }

    /** The colour of the entry at index, the colours repeating when they are fewer. */
    fun getColor(index: Int): Int = colors[index % colors.size]

    fun setDrawValues(enabled: Boolean) {
        drawValues = enabled
    }

    fun clear() {
        entries.clear()
    }

    fun addEntry(entry: T) {
        entries.add(entry)
    }

    /** Kept for the library's call order; the entries are read again on every draw. */
    fun notifyDataSetChanged() {}
}

class BarDataSet(entries: List<BarEntry>, label: String) : DataSet<BarEntry>(entries, label)

class PieDataSet(entries: List<PieEntry>, label: String) : DataSet<PieEntry>(entries, label)

/**
 * The data sets a chart draws.
 */
abstract class ChartData<T : DataSet<*>>(vararg sets: T) {
    val dataSets: List<T> = sets.toList()

    fun getDataSetByIndex(index: Int): T = dataSets[index]

    /** Kept for the library's call order; the sets are read again on every draw. */
    fun notifyDataChanged() {}
}

class BarData(set: BarDataSet) : ChartData<BarDataSet>(set) {
    /** The width of each bar in x units (1 is the distance between two bars). */
    var barWidth = 0.85f
}

class PieData(set: PieDataSet) : ChartData<PieDataSet>(set)
