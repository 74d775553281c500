/*
 * Counts completed tasks per weekday within startOfWeek..endOfWeek into the caller's array, then
 * loads the seven counts into the first data set of the fragment's bar chart. The array is shared
 * with the caller and needs at least seven slots. The chart is updated only if it already holds
 * data, so it must be given a BarData with a BarDataSet at index 0 before emissions arrive.
 */
package app.tasks.ui

import androidx.lifecycle.Observer
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.lantador.tasks.list.reminder.RoomDataBase.Category
import java.util.Calendar

class WeeklyBarObserver(
    private val startOfWeek: Long,
    private val endOfWeek: Long,
    private val completedTasksPerDay: IntArray,
    private val fragment: WeeklyStatsFragment
) : Observer<List<Category>?> {

    override fun onChanged(categories: List<Category>?) {
        categories?.let {
            // Counted afresh on every emission, so a change to the tasks does not add to the old counts.
            completedTasksPerDay.fill(0)
            for (category in it) {
                for (task in category.catTaskList) {
                    if (task.taskStatus) {
                        val completedDate = task.completedDate
                        // Filters by completedDate, with both ends of the week inclusive.
                        if (completedDate in startOfWeek..endOfWeek) {
                            val calendar = Calendar.getInstance().apply { timeInMillis = completedDate }
                            // Makes Monday 0 through Saturday 5; Sunday gives 1 - 2 = -1 and is
                            // moved to 6. For example, Wednesday gives 4 - 2 = 2.
                            var index =
                                calendar[Calendar.DAY_OF_WEEK] - Calendar.MONDAY
                            if (index < 0) index = 6
                            // Counts go into the array the caller passed in.
                            completedTasksPerDay[index]++
                        }
                    }
                }
            }

            val barData = fragment.binding.barChart.data
            if (barData != null) {
                // Set 0 is cast to BarDataSet, and its entries are replaced rather than appended
                // to.
                val dataSet = barData.getDataSetByIndex(0) as BarDataSet
                dataSet.clear()
                for (i in 0 until 7) {
                    val entry = BarEntry(i.toFloat(), completedTasksPerDay[i].toFloat())
                    dataSet.addEntry(entry)
                }
                // The data set, the data and the chart each recompute their state before
                // invalidate redraws the chart.
                dataSet.notifyDataSetChanged()
                barData.notifyDataChanged()
                fragment.binding.barChart.notifyDataSetChanged()
                fragment.binding.barChart.invalidate()
            }
        }
    }

}
