// Stands in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves: only what the statistics page calls.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import com.github.mikephil.charting.data.PieData

/**
 * One slice per entry of the first data set, in its colour, with an optional hole in the middle.
 */
class PieChart(context: Context, attrs: AttributeSet? = null) : Chart<PieData>(context, attrs) {

    var isDrawHoleEnabled = true
    /** The hole's radius in percent of the pie's radius. */
    var holeRadius = 50f
    var isRotationEnabled = true
    var isHighlightPerTapEnabled = true

    /** Not drawn by this replacement; kept for callers. */
    private var transparentCircle = 55f

    fun setTransparentCircleRadius(percent: Float) {
        transparentCircle = percent
    }

    /** Slice labels are not drawn by this replacement; the flag is kept for callers. */
    private var drawEntryLabels = true

    fun setDrawEntryLabels(enabled: Boolean) {
        drawEntryLabels = enabled
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val set = data?.dataSets?.firstOrNull() ?: return
        val total = set.entries.sumOf { it.value.toDouble() }.toFloat()
        if (total <= 0f) return

        val radius = minOf(width, height) / 2f - dp(4f)
        val cx = width / 2f
        val cy = height / 2f
        val oval = RectF(cx - radius, cy - radius, cx + radius, cy + radius)
        var start = -90f
        set.entries.forEachIndexed { index, entry ->
            val sweep = 360f * entry.value / total
            paint.color = set.getColor(index)
            canvas.drawArc(oval, start, sweep, true, paint)
            start += sweep
        }
        if (isDrawHoleEnabled) {
            paint.color = Color.WHITE
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint)
        }
    }
}
