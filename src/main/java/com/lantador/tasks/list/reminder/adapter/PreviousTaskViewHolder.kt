/*
 * Shows one task row of a RecyclerView section and sends its clicks back to the owning
 * TaskListAdapter and its listener. bind fills the text fields and icons from the Task, and reads
 * adapter.todayExpanded to decide whether the details block is shown. The click handlers live in
 * the companion object and take the adapter as an argument, so a holder keeps no click state of
 * its own. The state they share is the adapter's expand flag: the header flips it and then every
 * row is rebound.
 */
package com.lantador.tasks.list.reminder.adapter

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity
import app.binding.dialog.ItemPreviousTaskBinding
import app.logging.AppLog
import app.tasks.sorting.formatDateOrLabel
import app.tasks.sorting.launchTaskUpdate

class PreviousTaskViewHolder(
    private val adapter: TaskListAdapter,
    private val binding: ItemPreviousTaskBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * Passes the task to the listener unchanged; the listener decides whether to start or stop
         * it.
         */
        fun onStartClick(adapter: TaskListAdapter, task: Task, view: View) {
            adapter.listener.toggleStartTask(task)
        }

        fun onMoreClick(adapter: TaskListAdapter, task: Task, view: View) {
            adapter.showTaskPopup(task, view)
        }

        fun onTaskClick(adapter: TaskListAdapter, task: Task, view: View) {
            adapter.listener.openTask(task)
        }

        // Expands or collapses every item of this section
        fun onToggleExpandClick(adapter: TaskListAdapter, view: View) {
            // bind reads this flag each time, so notifyDataSetChanged is what makes rows already
            // on screen redraw; without it they would keep their old visibility until recycled.
            adapter.todayExpanded = !adapter.todayExpanded
            adapter.notifyDataSetChanged()
        }

        /**
         * listener.activity must be an AllTaskListShowActivity, otherwise the cast throws
         * ClassCastException before any update runs.
         */
        fun onTaskStatusClick(adapter: TaskListAdapter, task: Task, view: View) {
            val activity = adapter.listener.activity as AllTaskListShowActivity
            // Event logging runs only when the activity's flag is exactly 1.
            if (activity.logEventFlag == 1) {
                AppLog.log("AllTaskListShowActivity", "onPreviousTaskStatusClick")
            }
            if (activity.categoryId == 0 && (activity.categoryName == null || activity.categoryName.isNullOrEmpty())) {
                // Sends the inverted taskStatus, so a done task is marked undone and the other way
                // round; the activity fills three parameters and its taskListAdapter is passed
                // along with it.
                launchTaskUpdate(
                    !task.taskStatus,
                    task,
                    task.categoryId,
                    activity.viewModel,
                    activity,
                    activity,
                    activity,
                    activity.taskListAdapter
                )
            } else {
                launchTaskUpdate(
                    !task.taskStatus,
                    task,
                    task.categoryId,
                    activity.viewModel,
                    activity,
                    activity,
                    activity,
                    activity.taskListAdapter
                )
            }
        }
    }

    /**
     * Sets every view and listener again on each call, because the same holder is reused for
     * different tasks as the list scrolls.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun bind(task: Task, position: Int) {
        binding.taskName.text = task.taskName
        binding.dueDate.text = task.dueDate.formatDateOrLabel(
            binding.root.context,
            dateFormat = "dd-MM-yyyy",
            labelResId = R.string.no_due_date
        )

        // With the "hh:mm a" pattern the time uses a 12-hour clock plus a marker, so 14:05 reads
        // "02:05 PM"; R.string.no_start_time is passed as the label resource.
        binding.reminderTime.text = task.timeReminder.formatDateOrLabel(
            binding.root.context,
            dateFormat = "hh:mm a",
            labelResId = R.string.no_start_time
        )

        // Only the row bound at position 0 shows the header, so the section title and its toggle
        // appear once.
        binding.headerView.visibility =
            if (position == 0) View.VISIBLE else View.GONE

        binding.apply {
            // The if both swaps the expand icon as a side effect and yields the visibility value,
            // which keeps the icon and the details block in step.
            detailsView.visibility = if (adapter.todayExpanded) {
                expandIcon.setImageResource(R.drawable.ic_collapse)
                View.VISIBLE
            } else {
                expandIcon.setImageResource(R.drawable.ic_expand)
                View.GONE
            }

            headerView.setOnClickListener { view -> onToggleExpandClick(adapter, view) }
            statusButton.setImageResource(if (task.taskStatus) R.drawable.ic_check_box else R.drawable.ic_uncheck_box)
            startButton.setImageResource(
                if (task.isStartTask) R.drawable.ic_pause_button else R.drawable.ic_start_button
            )

            // The lambdas capture the task from this bind call, so after recycling a click acts on
            // the task now shown and not on an earlier one.
            startButton.setOnClickListener { view -> onStartClick(adapter, task, view) }
            statusButton.setOnClickListener { view -> onTaskStatusClick(adapter, task, view) }
            detailsView.setOnClickListener { view -> onTaskClick(adapter, task, view) }
            // The delete button does not delete directly; it opens the adapter's popup anchored on
            // the clicked view.
            deleteButton.setOnClickListener { view -> onMoreClick(adapter, task, view) }
        }
    }


}
