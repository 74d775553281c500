/*
 * Draws a statistics screen whose bar chart has seven weekday slots, with a title and stepping
 * buttons that follow a stored range code: 7 for week, 30 for month, -1 for overall. The calendar
 * field is the shared cursor. Previous and next move it by a day, a week or a month depending on
 * the stored code; then updateWeekLabel writes a Monday to Sunday label, and loadWeekData turns
 * the same week into millisecond bounds for WeeklyBarObserver. onResume builds the chart with
 * empty bars, registers observers on the view model's categories and wires the buttons and the
 * range popup. onViewCreated must assign viewModel before then.
 */
package app.tasks.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import app.binding.dialog.ChartFragmentBinding
import app.logging.AppLog
import app.common.BaseFragment
import app.listeners.ActivityBindingFactory
import common.AppPreferences
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.MainViewModel
import com.lantador.tasks.list.reminder.activity.HomeActivity
import java.text.SimpleDateFormat
import java.util.Locale

class WeeklyStatsFragment : BaseFragment() {

    internal lateinit var viewModel: MainViewModel
    /**
     * Created once with the current time and changed in place by the stepping buttons,
     * updateWeekLabel and loadWeekData, so each step builds on the previous position.
     */
    val calendar: java.util.Calendar = java.util.Calendar.getInstance()
    internal val binding: ChartFragmentBinding by lazy { ActivityBindingFactory(this, 12).invoke() as ChartFragmentBinding }
    var rangeMode: Int = 0
    /**
     * Range code, loaded from the "selected_day_range" preference: 7, 30 or -1, with 7 when the
     * key is absent.
     */
    var selectedRange = 7

    @SuppressLint("SetTextI18n")
    fun loadWeekData() {
        calendar.firstDayOfWeek = java.util.Calendar.MONDAY
        // With Monday as the first day of the week, setting DAY_OF_WEEK to Monday moves back
        // within the current week, for example three days back from a Thursday; the calendar
        // itself is left there.
        calendar.set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.MONDAY)
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0)
        calendar.set(java.util.Calendar.MINUTE, 0)
        calendar.set(java.util.Calendar.SECOND, 0)
        calendar.set(java.util.Calendar.MILLISECOND, 0)
        val monday = calendar.time

        // Working on a clone keeps the shared calendar on Monday while six days are added to reach
        // Sunday.
        val tempCal = calendar.clone() as java.util.Calendar
        tempCal.add(java.util.Calendar.DAY_OF_YEAR, 6)
        val sunday = tempCal.time

        val rangeStart = monday.time
        // 24 * 60 * 60 * 1000L is 86,400,000 ms, one day; adding it to Sunday's midnight and
        // subtracting 1 gives the last millisecond of Sunday, so both bounds fall within the week.
        val rangeEnd = sunday.time + 24 * 60 * 60 * 1000L - 1

        // A new array of seven zero counters is made on every call and is handed to the observer
        // together with the bounds.
        val completedTasksPerDay = IntArray(7) { 0 }

        viewModel.allCategories.observe(viewLifecycleOwner, WeeklyBarObserver(rangeStart, rangeEnd, completedTasksPerDay, this@WeeklyStatsFragment))

    }
    @SuppressLint("SetTextI18n")
     fun updateWeekLabel() {
        calendar.firstDayOfWeek = java.util.Calendar.MONDAY
        // This uses the same Monday-first rule as loadWeekData; setting Sunday next reaches the
        // end of that same week, so the label reads Monday to Sunday in dd/MM form, and the
        // calendar is left on Sunday.
        calendar.set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.MONDAY)
        val monday = calendar.time
        calendar.set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.SUNDAY)
        val sunday = calendar.time

        val sdf = SimpleDateFormat("dd/MM", Locale.getDefault())
        val dateText = "${sdf.format(monday)} - ${sdf.format(sunday)}"
        binding.tvDateRange.text = dateText

        // after and before are strict: the shown week counts as current only when now lies after
        // Monday's calendar time and before the end of Sunday.
        val today = java.util.Calendar.getInstance().time
        // sunday is the start of that day, so the week runs until a day later.
        val isCurrentWeek = today.after(monday) && today.before(java.util.Date(sunday.time + 24 * 60 * 60 * 1000L))

        // The next button is hidden while the current week is shown
        binding.btnNext.visibility = if (isCurrentWeek) View.INVISIBLE else View.VISIBLE
    }


    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View{
        if(AppPreferences.prefs!!.getInt("Log_Event", 0) == 1){
            AppLog.log("MineFragment", "onCreateView")
        }
        selectedRange = AppPreferences.prefs!!.getInt("selected_day_range", 7)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        Log.d("CHECK_MINE", "onResume: ")
        // loadWeekData reads viewModel, which onViewCreated has already set by the time onResume
        // runs.
        loadWeekData()
        viewModel.allCategories.observe(viewLifecycleOwner, StatisticsObserver(this@WeeklyStatsFragment,0))


        val startCal = java.util.Calendar.getInstance()

        val endCal = java.util.Calendar.getInstance().apply {
            add(java.util.Calendar.DAY_OF_YEAR, 7)
        }

        viewModel.allCategories.observe(viewLifecycleOwner, UpcomingTasksObserver(startCal, endCal, this@WeeklyStatsFragment))
        viewModel.allCategories.observe(viewLifecycleOwner, StatisticsObserver(this@WeeklyStatsFragment,1))

        val entries = ArrayList<BarEntry>()
        // Seven zero-height bars at x = 0 to 6 give the chart one slot per weekday before any data
        // arrives; the formatter below labels x = 0 as Monday and x = 6 as Sunday.
        for (i in 0..6) {

            entries.add(BarEntry(i.toFloat(), 0f))
        }

        val dataSet = BarDataSet(entries, "Completed Tasks Progress")
        dataSet.color = ContextCompat.getColor(requireActivity(), R.color.check_box_completed_color)// Bar color
        dataSet.valueTextColor = Color.TRANSPARENT // Hide numbers above bars
        dataSet.setDrawValues(true)

        val barData = BarData(dataSet)
        barData.barWidth = 0.5f

        binding.barChart.apply {
            data = barData
            description.isEnabled = false
            legend.isEnabled = false
            axisRight.isEnabled = false

            axisLeft.axisMinimum = 0f
            axisLeft.granularity = 1f
            axisLeft.setDrawGridLines(false)

            setTouchEnabled(false)

            axisLeft.textColor = ContextCompat.getColor(requireActivity(), R.color.date_row_color)
            axisLeft.valueFormatter = ListSyncCoroutine()
        }

        val xAxis = binding.barChart.xAxis
        binding.barChart.axisLeft.axisMinimum = 0f
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.textColor = ContextCompat.getColor(requireActivity(), 2131034887)
        xAxis.granularity = 1f
        xAxis.valueFormatter = IndexAxisValueFormatter(
            listOf(
                getString(R.string.monday),
                getString(R.string.tuesday),
                getString(R.string.wednesday),
                getString(R.string.thursday),
                getString(R.string.friday),
                getString(R.string.saturday),
                getString(R.string.sunday)
            )
        )

        binding.barChart.apply {
            setFitBars(true)
            animateY(1000)
            invalidate()
        }

        binding.btnPrevious.setOnClickListener {

            // The step size comes from the stored preference, not from selectedRange: -1 steps one
            // day, 7 one week and 30 one month; any other value leaves the calendar unchanged, but
            // the label and data are still rebuilt.
            when (AppPreferences.prefs!!.getInt("selected_day_range", 7)) {
                -1 -> {

                    calendar.add(java.util.Calendar.DAY_OF_MONTH, -1)


                }

                7 -> {

                    calendar.add(java.util.Calendar.WEEK_OF_YEAR, -1)


                }
                30 -> {
                    // After a month back, loadWeekData moves to the Monday of the week the
                    // calendar lands in, so the chart still covers seven days.
                    calendar.add(java.util.Calendar.MONTH, -1)

                }
            }
            // updateWeekLabel leaves the calendar on Sunday, and loadWeekData then moves it back
            // to Monday of the same week, so both work on one week.
            updateWeekLabel()
            loadWeekData()
            binding.barChart.apply {
                setFitBars(true)
                animateY(1000)
                notifyDataSetChanged()
                invalidate()
            }
        }

        // This mirrors the previous button with positive steps; updateWeekLabel hides this button
        // while the current week is shown.
        binding.btnNext.setOnClickListener {
            when (AppPreferences.prefs!!.getInt("selected_day_range", 7)) {

                -1 -> {
                    calendar.add(java.util.Calendar.DAY_OF_MONTH, 1)

                }

                7 -> {
                    calendar.add(java.util.Calendar.WEEK_OF_YEAR, 1)

                }
                30 -> {
                    calendar.add(java.util.Calendar.MONTH, 1)
                }
            }

            updateWeekLabel()
            loadWeekData()
            binding.barChart.apply {
                notifyDataSetChanged()
                invalidate()
            }
        }

        updateWeekLabel()
        loadWeekData()
        val range = AppPreferences.prefs!!.getInt("selected_day_range", 7)
        selectedRange = range

        // Maps the range code to a mode index: 7 to 0, 30 to 1, -1 to 2, and any unknown code to
        // 0.
        rangeMode = when (selectedRange) {
            7 -> 0
            -1 -> 2
            30 -> 1
            else -> 0
        }

        val resId = when (selectedRange) {
            7 -> R.string.weekly_stats
            -1 -> R.string.overall_stats
            30 -> R.string.monthly_stats
            else -> R.string.weekly_stats
        }
        binding.tvStatsTitle.text = this@WeeklyStatsFragment.getText(resId)

        binding.btnRangeSelector.setOnClickListener {
            val popupMenu = PopupMenu(requireActivity(), binding.btnRangeSelector)
            // Each item sets the title, selectedRange and the stored preference together, so the
            // stepping buttons, which read the preference, follow the new range.
            popupMenu.setOnMenuItemClickListener(object :
                PopupMenu.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem): Boolean {

                    when (item.itemId) {


                        R.id.b1 -> {

                            binding.tvStatsTitle.text = this@WeeklyStatsFragment.getText(R.string.weekly_stats)
                            selectedRange = 7

                            AppPreferences.prefs!!.edit {
                                putInt("selected_day_range", 7)
                            }

                            loadWeekData()
                            // The pie follows the new range at once, from the categories already loaded.
                            StatisticsObserver(this@WeeklyStatsFragment, 0).onChanged(viewModel.allCategories.value)


                            return true
                        }


                        R.id.b2 -> {

                            binding.tvStatsTitle.text = this@WeeklyStatsFragment.getText(R.string.overall_stats)
                            selectedRange = -1

                            AppPreferences.prefs!!.edit {
                                putInt("selected_day_range", -1)
                            }

                            loadWeekData()
                            StatisticsObserver(this@WeeklyStatsFragment, 0).onChanged(viewModel.allCategories.value)

                            return true

                        }


                        R.id.b3 -> {

                            binding.tvStatsTitle.text = this@WeeklyStatsFragment.getText(R.string.monthly_stats)
                            selectedRange = 30
                            AppPreferences.prefs!!.edit {
                                putInt("selected_day_range", 30)
                            }
                            loadWeekData()
                            StatisticsObserver(this@WeeklyStatsFragment, 0).onChanged(viewModel.allCategories.value)
                        }
                    }
                    return true
                }

            })
            // The menu is inflated again on each tap, so the check mark below is set from the
            // current selectedRange; an unknown code leaves no item checked.
            popupMenu.inflate(R.menu.popup_menu_stats)

            val menu = popupMenu.menu


            when (selectedRange) {
                7 -> menu.findItem(R.id.b1).isChecked = true
                -1 -> menu.findItem(R.id.b2).isChecked = true
                30 -> menu.findItem(R.id.b3).isChecked = true
            }

            // MenuBuilder is an AppCompat class, and the is-check keeps the cast from failing when
            // the menu is some other Menu type.
            if (popupMenu.menu is MenuBuilder) {
                val m = popupMenu.menu as MenuBuilder
                m.setOptionalIconsVisible(true) // Forces the menu icons to show
            }

            popupMenu.show()

        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only HomeActivity is accepted as host; the view model taken from it must be set here
        // before onResume uses it.
        val ac = requireActivity() as HomeActivity
        viewModel = ac.viewModel


    }




}
