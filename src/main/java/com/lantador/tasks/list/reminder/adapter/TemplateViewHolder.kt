/*
 * Holds a template row's binding and uses its root layout as the item view.
 */
package com.lantador.tasks.list.reminder.adapter

import androidx.recyclerview.widget.RecyclerView

import app.binding.dialog.IconListItemBinding

class TemplateViewHolder(val binding: IconListItemBinding) : RecyclerView.ViewHolder(binding.rootLayout)
