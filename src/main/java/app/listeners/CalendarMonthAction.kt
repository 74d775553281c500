/*
 * Acts as a zero-argument function whose behaviour is fixed by the type given at construction.
 * With type 0 it inflates the calendar screen layout and collects its child views into an
 * ActivityBinding, and it throws if any of them is absent. With type 1 it moves the activity's
 * shared calendar forward one month. With any other type it moves the calendar back one month.
 * After either month step it redraws the month title and both lists through
 * AppPreferences.setUpCalendar, using the activity's markedDates.
 */
package app.listeners

import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.dialog.ActivityBinding
import app.util.ViewLookup
import app.util.AppPreferences
import com.lantador.tasks.list.reminder.activity.TemplateProgressShowActivity
import java.util.Calendar

/**
 * Only 0 and 1 are handled on their own, so every other value, including negatives, takes the
 * previous-month path.
 */
class CalendarMonthAction(
    private val activity: TemplateProgressShowActivity,
    private val type: Int
) : () -> Any {


    /**
     * Returns the ActivityBinding for type 0 and Unit for the month steps, so a caller that needs
     * the binding must cast the Any result.
     */
    override fun invoke(): Any {

        return when (type) {

            0 -> {
                // Inflate the screen layout; the first missing child view aborts the binding
                val view = activity.layoutInflater.inflate(2131492905, null, false)
                // missingId is updated before each lookup. When a lookup breaks out, it still
                // holds the ID of the view that was not found, so the exception can name it.
                var missingId = 2131296339
                // The do-while(false) body runs once. Each break@lookup skips the return and falls
                // through to the throw below.
                lookup@ do {
                    // This child is only checked for presence and is not passed to the binding.
                    if (ViewLookup.findChildViewById(missingId, view) as RelativeLayout? == null) break@lookup
                    missingId = 2131296524
                    val firstImage = ViewLookup.findChildViewById(missingId, view) as AppCompatImageView? ?: break@lookup
                    missingId = 2131296552
                    val secondImage = ViewLookup.findChildViewById(missingId, view) as AppCompatImageView? ?: break@lookup
                    missingId = 2131296555
                    val thirdImage = ViewLookup.findChildViewById(missingId, view) as AppCompatImageView? ?: break@lookup
                    missingId = 2131296570
                    val fourthImage = ViewLookup.findChildViewById(missingId, view) as AppCompatImageView? ?: break@lookup
                    // The inflated root serves as the binding's layout, and the cast fails with
                    // ClassCastException if the root is not a RelativeLayout.
                    val layout = view as RelativeLayout
                    missingId = 2131296853
                    val rvCalendar = ViewLookup.findChildViewById(missingId, view) as RecyclerView? ?: break@lookup
                    missingId = 2131296854
                    val rvWeekdays = ViewLookup.findChildViewById(missingId, view) as RecyclerView? ?: break@lookup
                    missingId = 2131296991
                    val firstText = ViewLookup.findChildViewById(missingId, view) as AppCompatTextView? ?: break@lookup
                    missingId = 2131297009
                    val txMonthYear = ViewLookup.findChildViewById(missingId, view) as AppCompatTextView? ?: break@lookup
                    missingId = 2131297044
                    val thirdText = ViewLookup.findChildViewById(missingId, view) as AppCompatTextView? ?: break@lookup
                    missingId = 2131297047
                    val fourthText = ViewLookup.findChildViewById(missingId, view) as AppCompatTextView? ?: break@lookup
                    missingId = 2131297062
                    val fifthText = ViewLookup.findChildViewById(missingId, view) as AppCompatTextView? ?: break@lookup
                    // Returning here leaves invoke directly, so the code after the loop runs only
                    // when a view was missing.
                    return ActivityBinding(
                        layout, firstImage, secondImage, thirdImage,
                        fourthImage, rvCalendar, rvWeekdays, firstText, txMonthYear, thirdText,
                        fourthText, fifthText
                    )
                } while (false)
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            1 -> {

                // next month
                activity.calendar.add(Calendar.MONTH, 1)

                val textView = activity.binding.txMonthYear
                val calRecyclerView = activity.binding.rvCalendar
                val reminderRecyclerView = activity.binding.rvWeekdays

                AppPreferences.setUpCalendar(
                    activity, textView, calRecyclerView,
                    reminderRecyclerView, activity.calendar, activity.markedDates
                )
                Unit
            }
            else -> {

                // previous month
                activity.calendar.add(Calendar.MONTH, -1)

                val textView = activity.binding.txMonthYear
                val calRecyclerView = activity.binding.rvCalendar
                val reminderRecyclerView = activity.binding.rvWeekdays

                AppPreferences.setUpCalendar(
                    activity, textView, calRecyclerView,
                    reminderRecyclerView, activity.calendar, activity.markedDates
                )
                Unit
            }
        }
    }
}
