/*
 * Keeps the cell's day TextView, found once, so CalendarAdapter can restyle it on every bind.
 */
package com.lantador.tasks.list.reminder.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lantador.tasks.list.reminder.R

class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val dayText: TextView = itemView.findViewById(R.id.dayText)

}
