/*
 * Shows one custom_weekday_view row for each entry in weekdays, setting the row's text from that
 * entry.
 */
package com.lantador.tasks.list.reminder.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lantador.tasks.list.reminder.R

class WeekdayAdapter(private val weekdays: List<Int>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.custom_weekday_view, parent, false)
        return WeekdayViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each entry goes to setText(Int), which treats it as a string resource id; a value that
        // is not one throws Resources.NotFoundException.
        val weekdayId = weekdays[position]
        (holder as WeekdayViewHolder).weekdayText.setText(weekdayId)
    }

    override fun getItemCount(): Int = weekdays.size
}
