/*
 * Handles a click by moving the activity's shared calendar one month and redrawing the month title
 * and both calendar lists through AppPreferences.setUpCalendar.
 */
package app.listeners

import android.view.View
import app.util.AppPreferences
import com.lantador.tasks.list.reminder.activity.TemplateProgressShowActivity
import java.util.Calendar

class MonthNavigationClickListener (private val activity: TemplateProgressShowActivity,
val type : Int) :View.OnClickListener {

    override fun onClick(view: View?) {

        // Here type 0 means the previous month and any other value the next month. This is the
        // reverse of CalendarMonthAction, where 1 steps forward and other values step back.
        when(type) {

            0 -> {
                // previous month
                activity.calendar.add(Calendar.MONTH, -1)

                val textView = activity.binding.txMonthYear
                val calRecyclerView = activity.binding.rvCalendar
                val reminderRecyclerView = activity.binding.rvWeekdays

                // The calendar is changed before setUpCalendar runs, so the redraw shows the new
                // month together with the activity's markedDates.
                AppPreferences.setUpCalendar(
                    activity, textView, calRecyclerView,
                    reminderRecyclerView, activity.calendar, activity.markedDates
                )
            }
            else -> {
                // next month
                activity.calendar.add(Calendar.MONTH, 1)

                val textView = activity.binding.txMonthYear
                val calRecyclerView = activity.binding.rvCalendar
                val reminderRecyclerView = activity.binding.rvWeekdays

                AppPreferences.setUpCalendar(
                    activity, textView, calRecyclerView,
                    reminderRecyclerView, activity.calendar, activity.markedDates
                )
            }
        }
    }
}
