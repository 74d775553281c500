/*
 * Gives MoreAdapter each row's binding, through which it sets text, color and click handling.
 */
package com.lantador.tasks.list.reminder.adapter

import androidx.recyclerview.widget.RecyclerView

import databinding.ItemMoreBinding

class MoreViewHolder(private  val adapter: MoreAdapter, val bindingItemMore: ItemMoreBinding):RecyclerView.ViewHolder(bindingItemMore.root) {
}
