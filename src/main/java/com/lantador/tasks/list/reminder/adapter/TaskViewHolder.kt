/*
 * Exposes a task row's binding, whose start and end texts TaskAdapter fills on each bind.
 */
package com.lantador.tasks.list.reminder.adapter

import androidx.recyclerview.widget.RecyclerView

import app.binding.dialog.DateRangeBinding

class TaskViewHolder(
    private val adapter: TaskAdapter,
    val binding: DateRangeBinding
) : RecyclerView.ViewHolder(binding.root)
