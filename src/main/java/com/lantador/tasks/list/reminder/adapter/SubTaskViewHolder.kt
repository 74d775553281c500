/*
 * Wraps one sub-task row's view binding; its root view becomes the RecyclerView item.
 */
package com.lantador.tasks.list.reminder.adapter

import androidx.recyclerview.widget.RecyclerView

import databinding.ItemsAddSubtaskBinding

class SubTaskViewHolder(
    private val adapter: SubTaskAdapter,
    val binding: ItemsAddSubtaskBinding
) : RecyclerView.ViewHolder(binding.root)
