/*
 * Holds the weekday text view of one row, looked up once when the holder is created.
 */
package com.lantador.tasks.list.reminder.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lantador.tasks.list.reminder.R

class WeekdayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val weekdayText: TextView = itemView.findViewById(R.id.weekday_text)
}
