/*
 * Fills the task-editing screen from the task held in this.task, copying its due date, reminder
 * times, repeat code, note, name, sub-tasks and attachments into the activity's fields and bound
 * views. Every read goes through task!!, so task must be set before the call or a
 * NullPointerException is thrown. For each value, a zero or empty stored value leads to the empty
 * text with a hint, and any other value leads to the formatted label. It is a suspend extension
 * that touches views, so it must run in a coroutine on the main thread.
 */
package app.listeners

import android.util.Log
import android.view.View
import app.tasks.sorting.formatDateOrLabel
import app.tasks.sorting.formatDateTime
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
import app.binding.addtask.*

suspend inline fun AddNewTaskActivity.loadTask() {
    // Formatted up front, but the result is shown only when dueDate is nonzero, at the end of the
    // function.
    val dueFormatted = formatDateOrLabel(this.task!!.dueDate, this, "dd-MM-yyyy", R.string.due_date)
    this.reminderTimeText = formatDateOrLabel(this.task!!.timeReminder, this, "hh:mm a", R.string.reminder_set)
    this.reminderBeforeText = formatDateOrLabel(this.task!!.timeReminderBefore, this, "hh:mm a", 2131820893)
    this.reminderTimeMillis = this.task!!.timeReminder
    this.reminderBeforeMillis = this.task!!.timeReminderBefore
    Log.d("CHECK_TIME_MILLI", "afterTextChanged: ${formatDateTime(this.reminderBeforeMillis)} ")

    //repeatTask
    this.repeatTask = this.task!!.repeatTask
    // The repeat dialogs show their switch from repeatOn: on for a repeating task.
    this.isRepeatTask = this.task!!.repeatTask != 0

    // A stored time of 0 means no reminder: selectedReminder becomes null, which
    // ReminderTextWatcher checks to show its do-not-remind hint.
    if (this.reminderTimeMillis == 0L) {
        this.selectedReminder = null
        this.binding().reminderLabel.setText(this.emptyText)
        this.binding().reminderLabel.hint = this.getText(R.string.set_a_reminder)
    } else {
        this.selectedReminder = this.reminderTimeText
        this.binding().reminderLabel.setText(this.selectedReminder)
    }
    if (this.reminderBeforeMillis == 0L) {
        this.reminderTimeSet = false
        this.binding().txSelectReminderTime.setText(this.emptyText)
        this.binding().txSelectReminderTime.hint = this.getText(R.string.do_not_remind)
    } else {
        this.reminderTimeSet = true
        this.binding().txSelectReminderTime.setText(this.reminderBeforeText)
    }
    // Called only after both millisecond fields and both labels above are set.
    this.updateReminderOptionFromTime()
    Log.d("CHECK_REMINDER_STRING", "updateData: ${this.reminderText} ")

    // Codes 1 to 5 each set the label, repeatText and repeatTask together; any other value, 0
    // included, clears the label, shows the add-repeat hint and forces repeatTask to 0.
    when (this.task!!.repeatTask) {
        1 -> {
            this.binding().completedLabel.setText(this.getText(R.string.hourly))
            this.repeatText = this.getString(R.string.hourly)
            this.repeatTask = 1
        }
        2 -> {
            this.binding().completedLabel.setText(this.getText(R.string.daily))
            this.repeatText = this.getString(R.string.daily)
            this.repeatTask = 2
        }
        3 -> {
            this.binding().completedLabel.setText(this.getText(R.string.week))
            this.repeatText = this.getString(R.string.week)
            this.repeatTask = 3
        }
        4 -> {
            this.binding().completedLabel.setText(this.getText(R.string.monthly))
            this.repeatText = this.getString(R.string.monthly)
            this.repeatTask = 4
        }
        5 -> {
            this.binding().completedLabel.setText(this.getText(R.string.yearly))
            this.repeatText = this.getString(R.string.yearly)
            this.repeatTask = 5
        }
        else -> {
            this.binding().completedLabel.setText(this.emptyText)
            this.binding().completedLabel.setHint(R.string.add_repeat_task)// set hint text here
            this.repeatText = this.getString(R.string.add_repeat_task)
            this.repeatTask = 0

        }
    }


    this.reminderNote = this.task!!.reminderNote
    // reminderNote!! throws if the task's note is null; an empty note hides timeText, and the
    // button then offers adding a note instead of editing one.
    val timeButtonTextResId = if (this.reminderNote!!.isNotEmpty()) {
        this.binding().timeText.visibility = View.VISIBLE
        this.binding().timeText.setText(this.reminderNote)
        R.string.edit_note_only
    } else {
        this.binding().timeText.visibility = View.GONE
        R.string.add_note_only
    }
    this.binding().addTimeButton.setText(this.getText(timeButtonTextResId))

    this.binding().searchField.setText(this.task!!.taskName)
    // The watcher is attached after setText, so loading the name does not trigger it.
    this.binding().searchField.addTextChangedListener(TaskEditTextWatcher(this, 3))
    this.attachments = this.task!!.attachmentList.toMutableList()
    // addAll appends, so sub-tasks already in the list are kept.
    this.subTasks.addAll(this.task!!.subTaskList)
    this.attachments = this.task!!.attachmentList.toMutableList()
    // The activity's dueDate is written only for a nonzero date, so a 0 leaves whatever it held
    // before.
    if (this.task!!.dueDate == 0L) {
        this.binding().tomorrowLabel.setText(this.emptyText)
        this.binding().tomorrowLabel.hint = this.getText(R.string.add_due_date) // set hint text here
    } else {
        this.dueDate = this.task!!.dueDate
        this.binding().tomorrowLabel.setText(dueFormatted)
    }
}
