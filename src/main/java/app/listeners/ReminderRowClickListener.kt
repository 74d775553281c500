/*
 * Handles clicks on the seven choice rows of the time picker dialog. One class serves all of them,
 * told apart by kind. Values 0 to 5 pick the second through seventh row layouts with their
 * matching text views. Any other value picks the eighth row. Every branch hands the same shared
 * rows and texts lists to AllTaskListShowActivity.selectTimeOption, together with the picked row's
 * layout, its text view and a fixed integer that differs per row. This keeps all rows built from
 * the same lists working against one shared selection state.
 */
package app.listeners

import android.view.View
import app.binding.dialog.TimePickerDialogBinding
import com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity
import android.widget.RelativeLayout
import android.widget.TextView

class ReminderRowClickListener : View.OnClickListener {
    private val binding: TimePickerDialogBinding

    private val activity: AllTaskListShowActivity

    private val rows: List<RelativeLayout>

    private val texts: List<TextView>

    /**
     * Chooses which row this listener stands for; it is fixed at construction, so each row needs
     * its own instance.
     */
    private val kind: Int

    /**
     * rows and texts are passed on unchanged in every branch, so all listeners built for one
     * dialog should receive the same two lists.
     */
    constructor(binding: TimePickerDialogBinding, activity: AllTaskListShowActivity, rows: List<RelativeLayout>, texts: List<TextView>, kind: Int) {
        this.binding = binding
        this.activity = activity
        this.rows = rows
        this.texts = texts
        this.kind = kind
    }

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val binding = binding
                val activity = activity
                // kind 0 maps to secondLayout and dateText, not firstLayout; the row numbering is
                // offset by one from kind.
                AllTaskListShowActivity.selectTimeOption(activity, rows, texts, binding, binding.secondLayout, binding.dateText, 2131820664)
            }
            1 -> {
                val binding = binding
                val activity = activity
                AllTaskListShowActivity.selectTimeOption(activity, rows, texts, binding, binding.thirdLayout, binding.monthText, 2131820665)
            }
            2 -> {
                val binding = binding
                val activity = activity
                AllTaskListShowActivity.selectTimeOption(activity, rows, texts, binding, binding.fourthLayout, binding.yearText, 2131820666)
            }
            3 -> {
                val binding = binding
                val activity = activity
                AllTaskListShowActivity.selectTimeOption(activity, rows, texts, binding, binding.fifthLayout, binding.weekdayText, 2131820667)
            }
            4 -> {
                val binding = binding
                val activity = activity
                AllTaskListShowActivity.selectTimeOption(activity, rows, texts, binding, binding.sixthLayout, binding.hourText, 2131820668)
            }
            5 -> {
                val binding = binding
                val activity = activity
                AllTaskListShowActivity.selectTimeOption(activity, rows, texts, binding, binding.seventhLayout, binding.minuteText, 2131820669)
            }
            else -> {
                val binding = binding
                val activity = activity
                // Reached for kind 6 and also for any value outside 0 to 5, including negatives,
                // so an out-of-range kind silently acts as the eighth row.
                AllTaskListShowActivity.selectTimeOption(activity, rows, texts, binding, binding.eighthLayout, binding.amPmText, 2131820670)
            }
        }
    }
}
