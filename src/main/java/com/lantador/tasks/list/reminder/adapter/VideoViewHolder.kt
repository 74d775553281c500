/*
 * Holds a video row's binding, whose root is the item view and whose caption is filled on bind.
 */
package com.lantador.tasks.list.reminder.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.dialog.FooterRowBinding

class VideoViewHolder(adapter: AttachmentAdapter, val videoItemViewBinding: FooterRowBinding) :
    RecyclerView.ViewHolder(videoItemViewBinding.root)
