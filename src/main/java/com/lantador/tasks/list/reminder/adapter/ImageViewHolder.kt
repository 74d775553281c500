/*
 * Holds an image row's binding, whose root becomes the item view and whose fields are filled on
 * bind.
 */
package com.lantador.tasks.list.reminder.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.dialog.ConstraintRowBinding

class ImageViewHolder(adapter: AttachmentAdapter, val imageItemViewBinding: ConstraintRowBinding) :
    RecyclerView.ViewHolder(imageItemViewBinding.root)
