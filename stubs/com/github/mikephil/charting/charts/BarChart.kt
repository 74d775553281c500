// Stands in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves: only what the statistics page calls.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData

/**
 * Bars of the first data set, one per entry, scaled to the highest value, with the x axis labels
 * under them and the left axis's lowest and highest labels beside them.
 */
class BarChart(context: Context, attrs: AttributeSet? = null) : Chart<BarData>(context, attrs) {

    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()

    /** Bars always fit the width in this replacement; the flag is kept for callers. */
    private var fitBars = false

    fun setFitBars(enabled: Boolean) {
        fitBars = enabled
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val barData = data ?: return
        val set = barData.dataSets.firstOrNull() ?: return
        val entries = set.entries
        if (entries.isEmpty()) return

        paint.textSize = dp(11f)
        val labelHeight = paint.textSize + dp(4f)
        val left = if (axisLeft.isEnabled) dp(24f) else 0f
        val top = dp(8f)
        val bottom = height - (if (xAxis.isEnabled) labelHeight else 0f)
        val slot = (width - left) / entries.size
        val maxValue = maxOf(entries.maxOf { it.y }, axisLeft.axisMinimum + axisLeft.granularity)
        val range = maxValue - axisLeft.axisMinimum

        entries.forEachIndexed { index, entry ->
            val centre = left + slot * (index + 0.5f)
            val half = slot * barData.barWidth / 2
            val barTop = bottom - (bottom - top) * ((entry.y - axisLeft.axisMinimum) / range)
            paint.color = set.getColor(index)
            canvas.drawRect(centre - half, barTop, centre + half, bottom, paint)
            if (xAxis.isEnabled) {
                paint.color = xAxis.textColor
                paint.textAlign = Paint.Align.CENTER
                canvas.drawText(xAxis.label(entry.x), centre, height - dp(4f), paint)
            }
        }
        if (axisLeft.isEnabled) {
            paint.color = axisLeft.textColor
            paint.textAlign = Paint.Align.LEFT
            canvas.drawText(axisLeft.label(maxValue), 0f, top + paint.textSize, paint)
            canvas.drawText(axisLeft.label(axisLeft.axisMinimum), 0f, bottom, paint)
        }
    }
}
