/*
 * Confirms the due date dialog by copying its choices onto the add-task form. When
 * activity.dueDateMillis is 0 no date was picked, so the date field falls back to its "no due
 * date" hint. Otherwise the date is formatted into the field, and the time, reminder and repeat
 * labels from the dialog binding are copied onto the matching form fields. The dialog is dismissed
 * either way. The two clickAction branches differ only in the text written for the empty-date
 * case.
 */
package app.listeners

import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.binding.dialog.CalendarDialogBinding
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.binding.addtask.*

class DueDateDialogClickListener(private val activity: AddNewTaskActivity, private val selectDueDate: TextView, private val dialog: AlertDialog, private val selectTime: TextView, private val dialogBinding: CalendarDialogBinding, private val selectReminderTime: TextView, private val selectRepeatTask: TextView, private val clickAction: Int) : View.OnClickListener {
    override fun onClick(view: View?){
        when(clickAction){
            0 -> {
                val logEvent = AddNewTaskActivity.requestCode
                Log.d("CHECK_DUE_DATE", "showDialogDueDate: "+activity.dueDateMillis)
                // A zero dueDateMillis is the unset value that the reset and field listeners also
                // use.
                if (activity.dueDateMillis == 0L) {
                    // An empty text lets the hint set on the next line show.
                    selectDueDate.text = ""
                    selectDueDate.hint = activity.getText(R.string.noDueDateSelected)
                } else {
                    // The pattern gives a two-digit day, a two-digit month and a four-digit year
                    // joined by dashes, and Date uses the device time zone.
                    selectDueDate.text = SimpleDateFormat("dd-MM-yyyy",
                        Locale.getDefault()).format(Date(activity.dueDateMillis))
                    // These three labels are copied only when a date exists; with no date, the
                    // form's time, reminder and repeat fields keep whatever text they already had.
                    selectTime.text=dialogBinding.txSelectTime.getText()
                    selectReminderTime.text=dialogBinding.txSelectReminder.getText()
                    selectRepeatTask.text=dialogBinding.txSelectRepeat.getText()
                }
                dialog.dismiss()
            }
            else -> {
                val logEvent = AddNewTaskActivity.requestCode
                Log.d("CHECK_DUE_DATE", "showDialogDueDate: "+activity.dueDateMillis)
                if (activity.dueDateMillis == 0L) {
                    // Unlike branch 0, this branch writes activity.defaultText instead of an empty
                    // string, so the hint shows only if that text is empty.
                    selectDueDate.text = activity.defaultText
                    selectDueDate.hint = activity.getText(R.string.noDueDateSelected)
                } else {
                    selectDueDate.text = SimpleDateFormat("dd-MM-yyyy",
                        Locale.getDefault()).format(Date(activity.dueDateMillis))
                    selectTime.text=dialogBinding.txSelectTime.getText()
                    selectReminderTime.text=dialogBinding.txSelectReminder.getText()
                    selectRepeatTask.text=dialogBinding.txSelectRepeat.getText()
                }
                dialog.dismiss()
            }
        }
    }
}
