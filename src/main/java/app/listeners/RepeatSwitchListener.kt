/*
 * Keeps isRepeatEnabled, selectedRepeatIndex and repeatText on AddNewTaskActivity in step with the
 * repeat switch of the add-task dialog. Turning the switch off resets repeatText to a fixed string
 * and clears the given text view back to a hint. It also sets the index to 0 and repaints all five
 * rows with one background and one text colour. Turning it on picks option 1 if the index is 0,
 * then shows the stored repeatText. The two kinds differ only in which static helper does that
 * selection.
 */
package app.listeners

import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.binding.dialog.SettingsRowsBinding
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity

class RepeatSwitchListener(
    val activity: AddNewTaskActivity,
    val dialogBinding: SettingsRowsBinding,
    val textView: TextView,
    val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    /**
     * isChecked is the new checked state. isRepeatEnabled is updated before any UI work, in both branches.
     */
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                activity.isRepeatEnabled = isChecked
                // Rows are listed in the same positions as their text views below, with
                // rowTwoLayout and detailText first. That pair is the one used for index 1 when
                // the switch turns on. Listing all five lets the off branch reset every row,
                // whichever one was picked.
                val layouts = listOf(
                    dialogBinding.rowTwoLayout,
                    dialogBinding.rowOneLayout,
                    dialogBinding.rowFourLayout,
                    dialogBinding.rowThreeLayout,
                    dialogBinding.rowFiveLayout
                )
                val textViews = listOf(
                    dialogBinding.detailText,
                    dialogBinding.hintText,
                    dialogBinding.summaryText,
                    dialogBinding.footerText,
                    dialogBinding.extraText
                )
                // Off: index 0 stands for "no option chosen", which the on branch checks for.
                if (!isChecked) {
                    activity.repeatText = activity.getString(2131820858)
                    textView.setText(activity.emptyText)
                    textView.setHint(activity.getString(2131820858))
                    activity.selectedRepeatIndex = 0
                    val it3 = layouts.iterator()
                    while (it3.hasNext()) {
                        val layout = it3.next() as RelativeLayout
                        layout.setBackgroundResource(2131165322)
                    }
                    val it4 = textViews.iterator()
                    while (it4.hasNext()) {
                        val textView2 = it4.next() as TextView
                        textView2.setTextColor(ContextCompat.getColor(activity, 2131034887))
                    }
                } else {
                    // A nonzero index is left alone. Index 0 is replaced by 1 and the
                    // rowTwoLayout/detailText pair is marked, so a switch turned on from the reset
                    // state starts on option 1.
                    if (activity.selectedRepeatIndex == 0) {
                        activity.selectedRepeatIndex = 1
                        AddNewTaskActivity.markRepeatOption(
                            dialogBinding, activity, dialogBinding.rowTwoLayout,
                            dialogBinding.detailText, 1
                        )
                    }
                    // repeatText is read after the helper call, so the view shows its value as it
                    // stands after that call.
                    textView.setText(activity.repeatText)
                }
            }

            else -> {
                // Same steps as kind 0. Only the helper called when the switch turns on differs.
                activity.isRepeatEnabled = isChecked
                val layouts = listOf(
                    dialogBinding.rowTwoLayout,
                    dialogBinding.rowOneLayout,
                    dialogBinding.rowFourLayout,
                    dialogBinding.rowThreeLayout,
                    dialogBinding.rowFiveLayout
                )
                val textViews = listOf(
                    dialogBinding.detailText,
                    dialogBinding.hintText,
                    dialogBinding.summaryText,
                    dialogBinding.footerText,
                    dialogBinding.extraText
                )
                if (!isChecked) {
                    activity.repeatText = activity.getString(2131820858)
                    textView.setText(activity.emptyText)
                    textView.setHint(
                        activity.getString(
                            2131820858
                        )
                    )
                    activity.selectedRepeatIndex = 0
                    val it3 = layouts.iterator()
                    while (it3.hasNext()) {
                        val layout = it3.next() as RelativeLayout
                        layout.setBackgroundResource(2131165322)
                    }
                    val it4 = textViews.iterator()
                    while (it4.hasNext()) {
                        val textView2 = it4.next() as TextView
                        textView2.setTextColor(ContextCompat.getColor(activity, 2131034887))
                    }
                } else {
                    if (activity.selectedRepeatIndex == 0) {
                        activity.selectedRepeatIndex = 1
                        // selectRepeatOption receives the same rowTwoLayout, detailText and index
                        // 1 that kind 0 passes to markRepeatOption.
                        AddNewTaskActivity.selectRepeatOption(
                            dialogBinding, activity, dialogBinding.rowTwoLayout,
                            dialogBinding.detailText, 1
                        )
                    }
                    textView.text = activity.repeatText
                }
            }
        }
    }
}
