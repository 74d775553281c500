/*
 * Shows Task rows in a RecyclerView, each with a title, a due date and a star icon whose image
 * reflects isStartTask. Holders are built by inflating a row layout by raw resource id and looking
 * up its four child views one at a time, wrapping them in a TaskItemBinding. Binding fills the
 * views from the task at that position and attaches a TaskClickListener2 in mode 0 to the star and
 * mode 1 to the open button. The presenter is not used here; the click listener reads it to reach
 * the hosting activity.
 */
package com.lantador.tasks.list.reminder.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import binding.TaskItemBinding
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import java.text.SimpleDateFormat
import java.util.Locale
import app.util.ViewLookup
import handlers.ActivityRef

class TaskAdapter2(
    val presenter: ActivityRef,
) : RecyclerView.Adapter<TaskViewHolder3>() {

    /**
     * Assigning a new list does not by itself refresh the view; rows only change when the adapter
     * is notified.
     */
    var tasks: List<Task> = emptyList()

    override fun onBindViewHolder(holder: TaskViewHolder3, position: Int) {
        val task = tasks[position]
        val binding = holder.binding

        binding.titleText.text = task.taskName

        // A formatter is built on every bind, rendering the due date as day-month-year with
        // two-digit day and month and a four-digit year.
        val formatter = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        binding.dateText.text = formatter.format(task.dueDate)

        // isStartTask true shows img_3; false shows importantnessstar.
        val starRes = if (task.isStartTask)
            R.drawable.img_3
        else
            R.drawable.importantnessstar

        binding.starIcon.setImageResource(starRes)

        // Listeners are recreated on each bind so a recycled row acts on its current task, not an
        // earlier one.
        binding.starIcon.setOnClickListener(TaskClickListener2(this, task, 0))

        binding.openButton.setOnClickListener(TaskClickListener2(this, task, 1))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder3 {
        val view = LayoutInflater.from(parent.context).inflate(2131492961, parent, false)

        // Looks up each item view in turn; the id of the first missing one is reported.
        var missingId = 2131296537
        val starIcon = ViewLookup.findChildViewById(2131296537, view) as AppCompatImageView?
        if (starIcon != null) {
            missingId = 2131296794
            val openButton = ViewLookup.findChildViewById(2131296794, view) as RelativeLayout?
            if (openButton != null) {
                missingId = 2131296996
                val dateText = ViewLookup.findChildViewById(2131296996, view) as AppCompatTextView?
                if (dateText != null) {
                    missingId = 2131297044
                    val titleText = ViewLookup.findChildViewById(2131297044, view) as AppCompatTextView?
                    if (titleText != null) {
                        // The root is cast to RelativeLayout; a layout with a different root type
                        // throws here.
                        val binding = TaskItemBinding(
                            view as RelativeLayout,
                            starIcon,
                            openButton,
                            dateText,
                            titleText
                        )
                        return TaskViewHolder3(this, binding)
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then holds the id of that first
        // missing view, and its resource name goes into the message.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun getItemCount(): Int = tasks.size

}
