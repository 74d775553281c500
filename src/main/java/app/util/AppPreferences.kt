package app.util

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.adapter.CalendarAdapter
import com.lantador.tasks.list.reminder.adapter.WeekdayAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The month calendar of the template progress screen.
 */
object AppPreferences {

    /**
     * Shows calendar's month: its title ("June 2025"), the weekday names from Sunday, and the day
     * cells in weeks of seven, with the previous month's last days ("P30") before the 1st and the
     * next month's first days ("N2") after the last day ("C30"). The days of markedDates are
     * highlighted.
     */
    fun setUpCalendar(
        context: Context,
        monthYearText: TextView,
        rvCalendar: RecyclerView,
        rvWeekdays: RecyclerView,
        calendar: Calendar,
        markedDates: Set<Long>
    ) {
        monthYearText.text = SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(calendar.time)

        val firstDay = calendar.clone() as Calendar
        firstDay.set(Calendar.DAY_OF_MONTH, 1)
        val previousMonth = firstDay.clone() as Calendar
        previousMonth.add(Calendar.MONTH, -1)
        val previousMonthDays = previousMonth.getActualMaximum(Calendar.DAY_OF_MONTH)

        val days = ArrayList<String>()
        // Sunday leads the week, so a month starting on a Tuesday gets two cells of the month before.
        val leadingDays = firstDay.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
        for (day in previousMonthDays - leadingDays + 1..previousMonthDays) days.add("P$day")
        for (day in 1..firstDay.getActualMaximum(Calendar.DAY_OF_MONTH)) days.add("C$day")
        var nextDay = 1
        while (days.size % 7 != 0) days.add("N${nextDay++}")

        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val highlightedDates = markedDates.mapTo(ArrayList()) { dateFormat.format(Date(it)) }

        rvCalendar.layoutManager = GridLayoutManager(context, 7)
        rvCalendar.adapter = CalendarAdapter(context, days, highlightedDates, calendar)

        rvWeekdays.layoutManager = GridLayoutManager(context, 7)
        rvWeekdays.adapter = WeekdayAdapter(
            listOf(
                R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday,
                R.string.thursday, R.string.friday, R.string.saturday
            )
        )
    }
}
