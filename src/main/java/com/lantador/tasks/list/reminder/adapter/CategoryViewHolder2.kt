/*
 * Finds the category row's icon, name and task-count views once when the holder is created, so
 * CategoryAdapter2 can fill them on each bind without repeated lookups.
 */
package com.lantador.tasks.list.reminder.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lantador.tasks.list.reminder.R

class CategoryViewHolder2(adapter: CategoryAdapter2,itemView: View) : RecyclerView.ViewHolder(itemView) {

    var imgCategory: ImageView = itemView.findViewById(R.id.imgCategory)
    var txCategoryName: TextView = itemView.findViewById(R.id.txCategoryName)
    var txTotalTask: TextView = itemView.findViewById(R.id.txTotalTask)

}
