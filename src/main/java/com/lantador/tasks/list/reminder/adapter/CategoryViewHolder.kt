/*
 * Caches the category row's name TextView, looked up once per holder so each bind reuses it.
 */
package com.lantador.tasks.list.reminder.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lantador.tasks.list.reminder.R

class CategoryViewHolder(
    private val adapter: CategoryAdapter,
    itemView: View) : RecyclerView.ViewHolder(itemView) {
    val txCategoryName: TextView = itemView.findViewById(R.id.txCategoryName)
}
