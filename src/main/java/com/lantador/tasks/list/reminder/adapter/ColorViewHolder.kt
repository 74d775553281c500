/*
 * Holds a swatch row's binding so bind can reach its card and check image.
 */
package com.lantador.tasks.list.reminder.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.dialog.CardImageBinding

class ColorViewHolder(
    val adapter: ColorAdapter,
    val itemViewBinding : CardImageBinding
) : RecyclerView.ViewHolder(itemViewBinding.root)
