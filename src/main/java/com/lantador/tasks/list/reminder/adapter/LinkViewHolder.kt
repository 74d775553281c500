/*
 * Holds a link row's binding, whose root is the item view and whose label is filled on bind.
 */
package com.lantador.tasks.list.reminder.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.dialog.HeaderRowBinding

class LinkViewHolder(adapter: AttachmentAdapter, val linkItemViewBinding: HeaderRowBinding) : RecyclerView.ViewHolder(linkItemViewBinding.root)
