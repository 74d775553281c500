/*
 * Shows one task row of a RecyclerView section in the same way as the other row holder here, but
 * its expand state is adapter.overdueExpanded instead. bind sets the name, due date, reminder time
 * and icons, and shows the header only on the first row. Clicks pass through the companion object:
 * start, open and popup go to the adapter or its listener, and the header flips the shared expand
 * flag and rebinds all rows. A status click gets the AllTaskListShowActivity from the listener and
 * launches an update with the inverted status.
 */
package com.lantador.tasks.list.reminder.adapter

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity
import app.binding.dialog.ItemTodayTaskBinding
import app.logging.AppLog
import app.tasks.sorting.formatDateOrLabel
import app.tasks.sorting.launchTaskUpdate

class TodayTaskViewHolder(
    private val adapter: TaskListAdapter,
    private val binding: ItemTodayTaskBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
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
            // Flipping overdueExpanded affects every row that reads it in bind;
            // notifyDataSetChanged forces them all to rebind so they pick up the new value.
            adapter.overdueExpanded = !adapter.overdueExpanded
            adapter.notifyDataSetChanged()
        }

        fun onTaskStatusClick(adapter: TaskListAdapter, task: Task, view: View) {
            // The cast throws ClassCastException if the listener's activity is another type, so
            // this handler depends on that activity.
            val activity = adapter.listener.activity as AllTaskListShowActivity

            // This debug line runs on every status click whatever logEventFlag holds, while the
            // AppLog call below is gated.
            Log.d("CHECK_UPDATE", "onTodayTaskStatusClick Click: ${activity.categoryId} ")

            if (activity.logEventFlag == 1) {
                AppLog.log("AllTaskListShowActivity", "onTodayTaskStatusClick")
            }
            if (activity.categoryId == 0 && (activity.categoryName == null || activity.categoryName.isNullOrEmpty())) {
                // The inverted taskStatus is the new value, and task.categoryId is passed from the
                // task itself and not from the activity's current category.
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
                // This branch logs a second time, so a click made with a non-zero category or a
                // category name writes two CHECK_UPDATE lines.
                Log.d("CHECK_UPDATE", "onTodayTaskStatusClick Click: ${activity.categoryId} ")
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
     * Resets every field, icon and listener on each call, since a recycled holder would otherwise
     * show the previous task's state.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun bind(task: Task, position: Int) {
        binding.taskName.text = task.taskName
        // "dd-MM-yyyy" puts the day first with a four-digit year; R.string.no_due_date is passed
        // as the label resource.
        binding.dueDate.text = task.dueDate.formatDateOrLabel(
            binding.root.context,
            dateFormat = "dd-MM-yyyy",
            labelResId = R.string.no_due_date
        )

        binding.reminderTime.text = task.timeReminder.formatDateOrLabel(
            binding.root.context,
            dateFormat = "hh:mm a",
            labelResId = R.string.no_start_time
        )

        // Position 0 alone shows the header, so the section title and expand toggle appear once,
        // at the top.
        binding.headerView.visibility =
            if (position == 0) View.VISIBLE else View.GONE

        binding.apply {
            // The branch sets the collapse icon while expanded and the expand icon while
            // collapsed, so the icon always matches the details visibility.
            detailsView.visibility =
                if (adapter.overdueExpanded) {
                    expandIcon.setImageResource(R.drawable.ic_collapse)
                    View.VISIBLE
                } else {
                    expandIcon.setImageResource(R.drawable.ic_expand)
                    View.GONE
                }

            headerView.setOnClickListener { view -> onToggleExpandClick(adapter, view) }

            // The checked box is shown when taskStatus is true; a tap sends the opposite value to
            // the update.
            statusButton.setImageResource(if (task.taskStatus) R.drawable.ic_check_box else R.drawable.ic_uncheck_box)
            startButton.setImageResource(
                if (task.isStartTask) R.drawable.ic_pause_button else R.drawable.ic_start_button
            )

            // Each lambda captures this bind's task, so a tap after recycling acts on the task now
            // on screen.
            startButton.setOnClickListener { view -> onStartClick(adapter, task, view) }
            statusButton.setOnClickListener { view -> onTaskStatusClick(adapter, task, view) }
            detailsView.setOnClickListener { view -> onTaskClick(adapter, task, view) }
            deleteButton.setOnClickListener { view -> onMoreClick(adapter, task, view) }
        }


    }


}
