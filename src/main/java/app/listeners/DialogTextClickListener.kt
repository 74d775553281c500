/*
 * Copies the choice held by an AddNewTaskActivity into a TextView and closes the dialog when a
 * dialog item is clicked. The `type` value picks which choice is shown. Types 0 and any value not
 * handled below show the repeat option. Types 1 and 2 show a due time built from selectedHour and
 * selectedMinute, and type 3 hands the TextView to the activity's reminder toggle. The listener
 * only reads activity state at click time, so the activity must have set its selected values
 * before the click, and every branch dismisses the dialog last.
 */
package app.listeners

import android.icu.util.Calendar
import android.view.View
import android.widget.TextView
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
import androidx.appcompat.app.AlertDialog

class DialogTextClickListener(
    private val activity: AddNewTaskActivity,
    private val textView: TextView,
    private val dialog: AlertDialog,
    val type: Int

) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(type){
            0->{
                // Index 0 counts as no repeat, so the text falls back to repeatText and the
                // task_repeat hint is restored.
                if (activity.selectedOptionIndex!=0) {
                    textView.text=activity.selectedOptionText
                }else{

                    textView.text=activity.repeatText
                    textView.hint=activity.getString(R.string.task_repeat)
                }
                dialog.dismiss()
            }
            1->{
                // The field is cleared only when both hour and minute are -1. Hour 9 with minute
                // -1 still takes the formatting branch.
                if (activity.selectedHour==-1&&activity.selectedMinute==-1){
                    textView.text=activity.emptyText
                    textView.setHint(R.string.task_due_time)
                }else{
                    // The Calendar keeps today's date and the current seconds and changes only the
                    // hour and minute. For example, 14 and 5 give a timestamp for 14:05 today,
                    // which formatTimeMillis turns into the stored and shown text.
                    val calendar = Calendar.getInstance()
                    calendar.set(Calendar.HOUR_OF_DAY,activity.selectedHour)
                    calendar.set(Calendar.MINUTE,activity.selectedMinute)
                    activity.dueTimeText = AddNewTaskActivity.formatTimeMillis(calendar.timeInMillis)
                    textView.text=activity.dueTimeText
                }
                dialog.dismiss()
            }
            2->{
                if (activity.selectedHour==-1&&activity.selectedMinute==-1){
                    textView.text=activity.emptyText
                    textView.setHint(R.string.task_due_time)
                }else{
                    val calendar = Calendar.getInstance()
                    calendar.set(Calendar.HOUR_OF_DAY,activity.selectedHour)
                    calendar.set(Calendar.MINUTE,activity.selectedMinute)
                     activity.dueTimeText= AddNewTaskActivity.formatTimeMillis(calendar.timeInMillis)
                    // This matches type 1, except that the text is formatted a second time instead
                    // of being read back from dueTimeText.
                    textView.text=AddNewTaskActivity.formatTimeMillis(calendar.timeInMillis)
                }
                dialog.dismiss()
            }
            3->{
                // Type 3 leaves all text changes to the activity's
                // attachToggleListenerTimeReminder.
                activity.attachToggleListenerTimeReminder(textView)
                dialog.dismiss()
            }
            else ->{
                if (activity.selectedOptionIndex!=0) {
                    textView.text=activity.selectedOptionText
                }else{

                    textView.text=activity.repeatText
                    textView.hint=activity.getString(R.string.task_repeat)
                }
                dialog.dismiss()
            }
        }

    }
}
