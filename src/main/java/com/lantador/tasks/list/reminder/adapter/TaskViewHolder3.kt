/*
 * Holds a task row's binding, whose root becomes the holder's item view.
 */
package com.lantador.tasks.list.reminder.adapter

import androidx.recyclerview.widget.RecyclerView
import binding.TaskItemBinding

class TaskViewHolder3(
    private val adapter: TaskAdapter2,
    val binding: TaskItemBinding
) : RecyclerView.ViewHolder(binding.root)
