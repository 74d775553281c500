/*
 * Turns the TimePicker's 24-hour value into hh:mm AM/PM text for txTime and stores today's date at
 * that time, in epoch milliseconds, as txTime's tag, then closes the dialog.
 */
package app.listeners

import android.content.DialogInterface
import android.widget.TimePicker
import androidx.appcompat.widget.AppCompatTextView
import java.util.Calendar

class TimePickerDoneListener(private val timePicker: TimePicker,private val txTime: AppCompatTextView) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val hour = timePicker.hour
        val minute = timePicker.minute

        // Determine AM/PM
        val isPM = hour >= 12
        // Hour 0 shows as 12 AM, 12 as 12 PM and 13 as 01 PM.
        val displayHour = if (hour % 12 == 0) 12 else hour % 12
        val amPm = if (isPM) "PM" else "AM"

        val formattedTime = String.format("%02d:%02d %s", displayHour, minute, amPm)
        val calendar = Calendar.getInstance().apply {
            set(Calendar.YEAR, get(Calendar.YEAR))
            set(Calendar.MONTH, get(Calendar.MONTH))   // Month is already set
            set(Calendar.DAY_OF_MONTH, get(Calendar.DAY_OF_MONTH)) // Day is already set
            set(Calendar.HOUR_OF_DAY, hour)  // Set the selected hour
            set(Calendar.MINUTE, minute)  // Set the selected minute
            set(Calendar.SECOND, 0)  // Reset seconds to 0
        }


        // Milliseconds are never reset, so the tag keeps those of the moment Done was pressed.
        txTime.tag = calendar.timeInMillis
        txTime.text = formattedTime
        dialog?.dismiss()

    }
}
