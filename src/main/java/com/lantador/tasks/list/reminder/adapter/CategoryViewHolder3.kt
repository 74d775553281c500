/*
 * Holds the three views of a category row, looked up once per holder so that each bind reuses
 * them.
 */
package com.lantador.tasks.list.reminder.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lantador.tasks.list.reminder.R

class CategoryViewHolder3(
    val adapter: CategoryAdapter3,
    itemViewBinding: View
) : RecyclerView.ViewHolder(itemViewBinding) {
    var txCategoryName: TextView = itemView.findViewById(R.id.category_header_name)
    var txTotalTask: TextView = itemView.findViewById(R.id.task_count)
    var imgMore: ImageView = itemView.findViewById(R.id.more)
}
