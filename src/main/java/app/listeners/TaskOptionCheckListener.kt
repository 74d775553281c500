/*
 * Reacts to a check change on one of three settings switches, chosen by type. Type 0 is the
 * reminder switch of AddNewTaskActivity, type 1 is the repeat-task options of
 * AllTaskListShowActivity, and any other value is the reminder switch of AllTaskListShowActivity.
 * Each branch stores the new state on the activity. It then either clears the shown value back to
 * a default hint or fills it from the activity's last choice.
 */
package app.listeners

import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import base.BaseActivity
import app.binding.dialog.SettingsRowsBinding
import app.binding.dialog.SwitchRowBinding
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
import com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity

class TaskOptionCheckListener private constructor(
    private val type: Int,
    private val activity: BaseActivity,
    private val binding: Any,
    private val selectView: TextView
) : CompoundButton.OnCheckedChangeListener {

    /**
     * Always uses type 1, pairing AllTaskListShowActivity with a SettingsRowsBinding.
     */
    constructor(activity: AllTaskListShowActivity, binding: SettingsRowsBinding, selectView: TextView) : this(
        1,
        activity,
        binding,
        selectView
    )

    /**
     * The caller's type decides which branch, and which activity cast, this SwitchRowBinding is
     * used with.
     */
    constructor(activity: BaseActivity, selectView: TextView, binding: SwitchRowBinding, type: Int) : this(
        type,
        activity,
        binding,
        selectView
    )

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (type) {
            0 -> {
                (activity as AddNewTaskActivity).run {
                    val binds = this@TaskOptionCheckListener.binding as SwitchRowBinding

                    alarmSet = isChecked

                    val tvTitle = binds.valueText

                    if (alarmSet) {

                        // setAlarm holds a string resource ID, so the last chosen option comes
                        // back as the title when the switch is turned on again.
                        setAlarmTitle = getString(setAlarm)
                        setTimerTitle(selectView, setAlarmTitle)

                        tvTitle.text = setAlarmTitle
                        updateReminderText(selectView)

                    } else {

                        setAlarmTitle = getString(R.string.none)
                        // When off, the row keeps showing the last option's label. Meanwhile the
                        // stored title becomes the none text, and the target view shows it only as
                        // a hint.
                        tvTitle.text = getText(setAlarm)

                        selectView.text = emptyText
                        selectView.hint = setAlarmTitle
                        reminderMillis = 0
                    }

                    updateReminderText(selectView)
                }
            }

            1 -> {

                (activity as AllTaskListShowActivity).run {
                    val binds = this@TaskOptionCheckListener.binding as SettingsRowsBinding
                    alarmSet = isChecked

                    val layouts = listOf(binds.rowTwoLayout, binds.rowOneLayout,
                        binds.rowFourLayout, binds.rowThreeLayout,binds.rowFiveLayout)
                    val backgroundResLayout = R.drawable.curved_background

                    val textViews = listOf(
                        binds.detailText, binds.summaryText,
                        binds.extraText, binds.hintText,binds.footerText)

                    // Switching off restores the default repeat text as the hint and sets
                    // selectedIndex back to 0. It also gives every option row the plain background
                    // and the description text colour, with the safe calls skipping any null
                    // entry.
                    if (!alarmSet) {

                        //Set default setting value
                        repeatTaskText = getString(2131820858)
                        selectView.text = emptyText
                        selectView.hint = getString(2131820858)
                        //Clear the selected option
                        selectedIndex = 0

                        //Reset the option backgrounds
                        for (layout in layouts) {
                            layout?.setBackgroundResource(backgroundResLayout)
                        }

                        //Reset the option text colors
                        for (tv in textViews) {
                            tv?.setTextColor(ContextCompat.getColor(this, R.color.colorDiscriptionText))
                        }

                    }
                    else {

                        //Set predefine value
                        if (selectedIndex == 0)
                        {
                            //Selected first item by default
                            selectedIndex = 1
                            // selectedIndex 0 means no option is chosen, so turning the switch on
                            // selects row two with its detail text as option 1.
                            AllTaskListShowActivity.selectOption(binds, this, binds.rowTwoLayout, binds.detailText, 1)
                        }

                        // The view shows whatever repeatTaskText holds, including the default text
                        // stored when the switch was last turned off.
                        selectView.text = repeatTaskText
                    }
                }
            }

            else -> {
                (activity as AllTaskListShowActivity).run {
                    val binds = this@TaskOptionCheckListener.binding as SwitchRowBinding

                    reminderEnabled = isChecked

                    val tvTitle = binds.valueText

                    if (isChecked) {

                        // reminderStringRes works like setAlarm in the first branch: it is a
                        // string resource ID whose text is restored when the switch is turned on.
                        selectedTimeText = getString(reminderStringRes)
                        selectedTimeAdvance(selectView, selectedTimeText)

                        tvTitle.text = selectedTimeText
                        updateReminderText(selectView)

                    } else {

                        selectedTimeText = getString(R.string.none)
                        // As in the first branch, the row keeps the last option's label. The
                        // target view hints the none text, and reminderTimeMillis is reset to 0.
                        tvTitle.text = getText(reminderStringRes)

                        selectView.text = emptyText
                        selectView.hint = selectedTimeText
                        reminderTimeMillis = 0
                    }

                    updateReminderText(selectView)
                }
            }
        }
    }

}
