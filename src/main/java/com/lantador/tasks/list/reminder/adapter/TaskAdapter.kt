/*
 * Lists tasks in two-line rows: the task name on top and, below, its reminder time and due date
 * joined by a space. Child views are looked up by hand when a row is created, and creation fails
 * with an exception naming the first missing view. Each value is formatted by formatDateOrLabel
 * with its own pattern and a string resource.
 */
package com.lantador.tasks.list.reminder.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import app.tasks.sorting.formatDateOrLabel
import app.util.ViewLookup
import app.binding.dialog.DateRangeBinding

class TaskAdapter(private val tasks: List<Task>) :
    RecyclerView.Adapter<TaskViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_task_time, parent, false)
        // Bind the child views by hand, remembering which one is missing
        var missingId = R.id.startText
        val startText = ViewLookup.findChildViewById(R.id.startText, view) as AppCompatTextView?
        if (startText != null) {
            missingId = R.id.endText
            val endText = ViewLookup.findChildViewById(R.id.endText, view) as AppCompatTextView?
            if (endText != null) {
                // The root is cast to RelativeLayout; a different root type throws
                // ClassCastException here.
                val binding = DateRangeBinding(view as RelativeLayout, startText, endText)
                return TaskViewHolder(this,binding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        val task = tasks[position]
        holder.binding.startText.text = task.taskName

        val timeReminder = formatDateOrLabel(
            task.timeReminder,
            holder.binding.root.context,
            "hh:mm a",
            R.string.no_reminder
        )
        val dueDate = formatDateOrLabel(
            task.dueDate,
            holder.binding.root.context,
            "dd-MM-yyyy",
            R.string.no_due_date
        )
        holder.binding.endText.text = "$timeReminder $dueDate"
    }


    override fun getItemCount(): Int = tasks.size
}
