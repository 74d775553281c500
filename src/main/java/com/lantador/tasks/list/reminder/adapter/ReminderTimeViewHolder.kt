/*
 * Caches a reminder row's label and check icon so each bind only sets the time text and swaps the
 * icon between checked and unchecked states.
 */
package com.lantador.tasks.list.reminder.adapter

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.lantador.tasks.list.reminder.R

class ReminderTimeViewHolder(
    private val adapter: ReminderTimeAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    val txReminderTime: AppCompatTextView = itemView.findViewById(R.id.txReminderTime)
    val checkReminder: AppCompatImageView = itemView.findViewById(R.id.checkReminder)
}
