// Stands in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves: only what the statistics page calls.
package com.github.mikephil.charting.charts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.ChartData

/**
 * A view that draws its data plainly; the subclasses draw bars or slices.
 */
abstract class Chart<T : ChartData<*>>(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /** Setting new data redraws the chart. */
    var data: T? = null
        set(value) {
            field = value
            invalidate()
        }

    val description = Description()
    val legend = Legend()

    /** Touch does nothing in this replacement; the flag is kept for callers. */
    private var touchEnabled = true

    fun setTouchEnabled(enabled: Boolean) {
        touchEnabled = enabled
    }

    /** Draws the final state at once, without animating. */
    fun animateY(durationMillis: Int) = invalidate()

    fun notifyDataSetChanged() = invalidate()

    protected fun dp(value: Float): Float = value * resources.displayMetrics.density
}
