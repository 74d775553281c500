/*
 * Renders one month grid in which each cell is either empty or a month marker followed by a day
 * number, such as "P30" or "C5". The marker moves the cell's month relative to the given calendar,
 * and the resulting yyyy-MM-dd date is compared with today and with highlightedDates. Only
 * current-month cells can be highlighted. Styles are reset on every bind because holders are
 * recycled.
 */
package com.lantador.tasks.list.reminder.adapter

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lantador.tasks.list.reminder.R
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CalendarAdapter(
    val context: Context,
    val days: ArrayList<String>,
    val highlightedDates: ArrayList<String>,
    private val calendar: Calendar
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dayViewHolder = holder as DayViewHolder
        val day = days[position]

        if (day.isNotEmpty()) {
            val monthIndicator = day[0] // C, P, N
            // For "C12", the marker is 'C' and dayOfMonth is 12. A non-numeric remainder throws
            // NumberFormatException.
            val dayOfMonth = day.substring(1).toInt()
            dayViewHolder.dayText.text = dayOfMonth.toString()

            // Cloned so that adjusting the month does not change the shared calendar that every
            // cell reads.
            val calendarForDay = calendar.clone() as Calendar
            val todayFormatted =
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Calendar.getInstance().time)

            // Adjust month based on month indicator
            when (monthIndicator) {
                'C' -> calendarForDay.set(Calendar.MONTH, calendar.get(Calendar.MONTH))
                'P' -> calendarForDay.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1)
                'N' -> calendarForDay.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1)
                else -> calendarForDay.set(Calendar.MONTH, calendar.get(Calendar.MONTH))
            }
            // A lenient Calendar normalises out-of-range months when the time is read. With
            // January shown, 'P' sets month -1, which resolves to December of the previous year.
            calendarForDay.set(Calendar.DAY_OF_MONTH, dayOfMonth)

            // Uses the same pattern as todayFormatted, so plain string equality finds today and
            // matches highlightedDates entries.
            val formattedDate =
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendarForDay.time)

            Log.d("CalendarDebug", "Date: $formattedDate | CurrentDate: $todayFormatted | Highlighted: ${highlightedDates.contains(formattedDate)}")

            // Reset styles to default
            dayViewHolder.dayText.background = null
            // Clears the bold and colour that a recycled holder may still carry from an earlier
            // day.
            dayViewHolder.dayText.setTypeface(null, Typeface.NORMAL)
            dayViewHolder.dayText.setTextColor(ContextCompat.getColor(context,R.color.color_555353))

            // Today takes precedence over a highlighted date and is the only case that adds bold.
            if (formattedDate == todayFormatted && monthIndicator == 'C') {
                // Highlight current day
                dayViewHolder.dayText.setTextColor(ContextCompat.getColor(context,R.color.white))
                dayViewHolder.dayText.setTypeface(null, Typeface.BOLD)
                dayViewHolder.dayText.setBackgroundResource(R.drawable.bg_circle_highlighted)
            } else if (highlightedDates.contains(formattedDate) && monthIndicator == 'C') {
                dayViewHolder.dayText.setBackgroundResource(R.drawable.bg_circle_highlighted)
                dayViewHolder.dayText.setTextColor(ContextCompat.getColor(context,R.color.white))
            } else {
                // An unknown marker keeps the default colour set above.
                when (monthIndicator) {
                    'C' -> dayViewHolder.dayText.setTextColor(ContextCompat.getColor(context,R.color.color_555353)) // Current Month
                    'P' -> dayViewHolder.dayText.setTextColor(ContextCompat.getColor(context,R.color.color_938F8F)) // Previous Month
                    'N' -> dayViewHolder.dayText.setTextColor(ContextCompat.getColor(context,R.color.color_938F8F)) // Next Month
                }
            }
        } else {
            // An empty entry is a padding cell, so its text and styling are cleared.
            dayViewHolder.dayText.text = ""
            dayViewHolder.dayText.setTextColor(ContextCompat.getColor(context,R.color.color_555353))
            dayViewHolder.dayText.background = null
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.custom_item_calendar, parent, false)
        return DayViewHolder(view)
    }

    override fun getItemCount(): Int {
        return days.size
    }

}
