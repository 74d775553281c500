/*
 * Observes the category list for the weekly statistics screen and redraws one of two views
 * depending on type. Type 0 builds a pie chart, with a hand-built legend, of completed tasks per
 * category within fragment.selectedRange days. Any other type counts all completed and pending
 * tasks into two text fields. A null emission changes nothing in either case. The pie path reads
 * selectedRange on each emission, so a change made in the fragment shows on the next update.
 */
package app.tasks.ui

import android.content.res.Resources
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.Category
import java.util.Calendar
import java.util.Random

class StatisticsObserver(
    private val fragment: WeeklyStatsFragment,
    private val type: Int
) : Observer<List<Category>?> {

    override fun onChanged(categories: List<Category>?) {
        when (type) {
            0 -> {
                categories?.let {
                    val today = Calendar.getInstance().apply {
                        set(Calendar.HOUR_OF_DAY, 0)
                        set(Calendar.MINUTE, 0)
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)
                    }.timeInMillis
                    val start = when (fragment.selectedRange) {
                        // The range starts at the midnight six days before today's: today -
                        // 518,400,000 ms. For 30, it is 29 days: today - 2,505,600,000 ms.
                        7 -> today - 6 * 24 * 60 * 60 * 1000L
                        30 -> today - 29 * 24 * 60 * 60 * 1000L
                        else -> Long.MIN_VALUE
                    }
                    // Both ranges end with today; any other value has no bounds.
                    val end = if (start == Long.MIN_VALUE) Long.MAX_VALUE else today + 24 * 60 * 60 * 1000L - 1

                    // The map is keyed by category name, so two categories with the same name
                    // overwrite each other rather than add up. Categories with no completed task
                    // in range get no slice and no legend row.
                    val categoryDataMap = mutableMapOf<String, Int>()
                    categories.forEach { category ->
                        var completedCount = 0
                        // Filters by dueDate with both bounds inclusive: for 7 days, from today
                        // minus 518,400,000 ms through today plus 86,399,999 ms.
                        category.catTaskList.forEach { task ->
                            if (task.taskStatus && task.dueDate in start..end) {
                                completedCount++
                            }
                        }
                        if (completedCount > 0) {
                            categoryDataMap[category.catName] = completedCount
                        }
                    }

                    val entries = ArrayList<PieEntry>()
                    val categoryColors = mutableListOf<Pair<String, Int>>()

                    categoryDataMap.forEach { (categoryName, completedCount) ->
                        entries.add(PieEntry(completedCount.toFloat(), categoryName))
                        // A new Random is made per category, and nextInt(106) + 150 keeps each
                        // channel in 150..255, so colors are light and change on every emission.
                        // One Pair feeds both the slice and its legend row, so the two always
                        // match.
                        val random = Random()
                        val pastelColor = Color.rgb(
                            random.nextInt(106) + 150,
                            random.nextInt(106) + 150,
                            random.nextInt(106) + 150
                        )
                        categoryColors.add(Pair(categoryName, pastelColor))
                    }

                    // Colors are added in the same order as the entries because both come from the
                    // one pass over categoryDataMap.
                    val dataSet = PieDataSet(entries, "")
                    val colors = ArrayList<Int>(categoryColors.size)
                    categoryColors.forEach { colors.add(it.second) }
                    dataSet.colors = colors
                    dataSet.valueTextColor = ContextCompat.getColor(
                        fragment.requireActivity(),
                        R.color.text_black
                    )
                    dataSet.valueTextSize = 12f
                    // Slice values and entry labels are hidden; the legend built below carries the
                    // names.
                    dataSet.setDrawValues(false)

                    val data = PieData(dataSet)
                    fragment.binding.pieChart.data = data
                    fragment.binding.pieChart.apply {
                        isDrawHoleEnabled = true
                        holeRadius = 30f
                        setTransparentCircleRadius(40f)
                        isRotationEnabled = false
                        description.isEnabled = false
                        legend.isEnabled = false
                        // With touch off, the chart neither rotates nor highlights slices.
                        setTouchEnabled(false)
                        setDrawEntryLabels(false)
                        isHighlightPerTapEnabled = false
                    }

                    val legendLayout = fragment.binding.legendLayout
                    // Cleared first so repeated emissions don't stack duplicate legend rows.
                    legendLayout.removeAllViews()
                    categoryColors.forEach { item ->
                        val legendItem = LinearLayout(fragment.requireContext()).apply {
                            orientation = LinearLayout.HORIZONTAL
                            gravity = Gravity.START
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                        }

                        val colorView = View(fragment.requireContext()).apply {
                            // The swatch is 16 dp square with an 8 dp gap, converted using the
                            // system display density, e.g. a density of 2.0 gives 32 px and 16 px.
                            layoutParams = LinearLayout.LayoutParams(
                                (16 * Resources.getSystem().displayMetrics.density).toInt(),
                                (16 * Resources.getSystem().displayMetrics.density).toInt()
                            ).apply {
                                marginEnd = (8 * Resources.getSystem().displayMetrics.density).toInt()
                            }
                            setBackgroundColor(item.second)
                        }

                        val textView = TextView(fragment.requireContext()).apply {
                            text = item.first
                            setTextColor(
                                ContextCompat.getColor(
                                    fragment.requireActivity(),
                                    R.color.text_black
                                )
                            )
                            textSize = 14f
                        }

                        legendItem.addView(colorView)
                        legendItem.addView(textView)
                        legendLayout.addView(legendItem)
                    }
                    // Redraws the chart once the new data and settings are in place.
                    fragment.binding.pieChart.invalidate()
                }
            }

            else -> {
                categories?.let {
                    // Counts every task of every category regardless of date; each emission
                    // replaces both texts.
                    var completedCount = 0
                    var pendingCount = 0
                    val tasksPerDay = IntArray(it.size)

                    it.forEachIndexed { index, category ->
                        category.catTaskList.forEach { task ->
                            Log.d("CHECK_UPDATE_BAR","getCompleteTaskVale: "+ category.catTaskList.size)
                            if (task.taskStatus) {
                                completedCount++
                                tasksPerDay[index]++
                            } else {
                                pendingCount++
                            }
                        }
                    }

                    fragment.binding.completedText.text = "$completedCount"
                    fragment.binding.pendingText.text = "$pendingCount"
                }
            }
        }
    }
}
