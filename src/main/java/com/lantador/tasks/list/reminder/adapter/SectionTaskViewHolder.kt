/*
 * Binds the task rows of the task list's upcoming and completed sections. The abstract holder
 * fills a row and wires its clicks. Each subclass only maps expanded onto its section's flag on
 * TaskListAdapter, so the open or closed state lives in the adapter and is shared by every row of
 * that section.
 */
package com.lantador.tasks.list.reminder.adapter

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.dialog.FutureTaskItemBinding
import app.binding.dialog.ReminderLaterBinding
import app.binding.dialog.TaskRowBinding
import app.tasks.sorting.formatDateOrLabel
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.Task

/**
 * Row holder of a task list section whose rows show and click like TodayTaskViewHolder's;
 * expanded is the section's flag on the adapter.
 */
abstract class SectionTaskViewHolder(
    protected val adapter: TaskListAdapter,
    private val binding: TaskRowBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Backed by the adapter rather than the holder, because holders are recycled across rows and
     * would lose the state.
     */
    abstract var expanded: Boolean

    @SuppressLint("NotifyDataSetChanged")
    fun bind(task: Task, position: Int) {
        binding.taskName.text = task.taskName
        // Formatted as dd-MM-yyyy with no_due_date as the label; the reminder time below uses
        // hh:mm a (e.g. 02:30 PM) and no_start_time.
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

        // Only the section's first row shows the header.
        binding.headerView.visibility = if (position == 0) View.VISIBLE else View.GONE

        binding.apply {
            // Every row of a section reads the same flag, so their details show and hide together.
            detailsView.visibility = if (expanded) View.VISIBLE else View.GONE
            expandIcon.setImageResource(if (expanded) R.drawable.ic_collapse else R.drawable.ic_expand)
            headerView.setOnClickListener {
                // Rebinds the whole list, since every row of the section must pick up the new
                // flag, not just this one.
                expanded = !expanded
                adapter.notifyDataSetChanged()
            }

            statusButton.setImageResource(if (task.taskStatus) R.drawable.ic_check_box else R.drawable.ic_uncheck_box)
            startButton.setImageResource(
                if (task.isStartTask) R.drawable.ic_pause_button else R.drawable.ic_start_button
            )

            // Set anew on each bind so a recycled holder acts on the task it now shows;
            // TodayTaskViewHolder's handlers make these rows act like today's rows.
            startButton.setOnClickListener { view -> TodayTaskViewHolder.onStartClick(adapter, task, view) }
            statusButton.setOnClickListener { view -> TodayTaskViewHolder.onTaskStatusClick(adapter, task, view) }
            detailsView.setOnClickListener { view -> TodayTaskViewHolder.onTaskClick(adapter, task, view) }
            deleteButton.setOnClickListener { view -> TodayTaskViewHolder.onMoreClick(adapter, task, view) }
        }
    }
}

/**
 * Row holder for upcoming tasks.
 */
class FutureTaskViewHolder(adapter: TaskListAdapter, binding: FutureTaskItemBinding) :
    SectionTaskViewHolder(adapter, binding) {

    /**
     * Upcoming rows share adapter.upcomingExpanded.
     */
    override var expanded: Boolean
        get() = adapter.upcomingExpanded
        set(value) {
            adapter.upcomingExpanded = value
        }
}

/**
 * Row holder for completed tasks.
 */
class CompletedTaskViewHolder(adapter: TaskListAdapter, binding: ReminderLaterBinding) :
    SectionTaskViewHolder(adapter, binding) {

    /**
     * Completed rows share adapter.completedExpanded.
     */
    override var expanded: Boolean
        get() = adapter.completedExpanded
        set(value) {
            adapter.completedExpanded = value
        }
}
