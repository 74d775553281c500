package com.lantador.tasks.list.reminder.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.model.ReminderTime
import app.callbacks.ItemClickListener as ReminderItemListener

class ReminderTimeAdapter(
    private val context: Context,
    private val times: List<ReminderTime>,
    val listener: ReminderItemListener
) : RecyclerView.Adapter<ReminderTimeViewHolder>() {

    /**
     * -1 means no row is checked.
     */
    private var selectedPosition: Int = -1

    /**
     * Rebinds only the old and new rows, e.g. moving from 2 to 5 refreshes rows 2 and 5; choosing
     * the current row again refreshes nothing.
     */
    fun setSelectedPosition(position: Int) {
        val previousPosition = selectedPosition
        selectedPosition = position
        if (previousPosition != position) {
            notifyItemChanged(previousPosition)
            notifyItemChanged(selectedPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReminderTimeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_reminder_time, parent, false)
        return ReminderTimeViewHolder(this,view)
    }

    override fun onBindViewHolder(holder: ReminderTimeViewHolder, position: Int) {
        val time = times[position]
        // reminderTime is a string resource id, resolved with the adapter's context.
        holder.txReminderTime.text = context.getString(time.reminderTime)  // Set the text from the time object

        // Show the checked icon for the selected item
        if (position == selectedPosition) {
            holder.checkReminder.setImageResource(R.drawable.ic_check) // Show check icon for selected
        } else {
            holder.checkReminder.setImageResource(R.drawable.ic_uncheck) // Show uncheck icon for unselected
        }

        // Click listener for setting the selected position
        holder.itemView.setOnClickListener {
            // Select first so the check moves, then report the bound time; the icon's listener
            // repeats the same two steps.
            setSelectedPosition(position)
            listener.onItemClick(time.reminderTime, holder.itemView)
        }

        // Handle click to set the selected position
        holder.checkReminder.setOnClickListener {
            setSelectedPosition(position)  // Update the selected position when a time is clicked
            listener.onItemClick(time.reminderTime, holder.itemView)
        }
    }

    override fun getItemCount(): Int = times.size
}
