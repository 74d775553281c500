/*
 * Holds a document row's binding, whose root becomes the item view and whose title and icon are
 * filled on bind.
 */
package com.lantador.tasks.list.reminder.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.dialog.ReminderItemBinding

class DocumentViewHolder(adapter: AttachmentAdapter, val documentItemViewBinding: ReminderItemBinding) : RecyclerView.ViewHolder(documentItemViewBinding.root)
