/*
 * Lists categories with an icon, a name and a bracketed task count. Every row click is sent to a
 * ListRowClickListener carrying action code 2, this adapter and the row's category.
 */
package com.lantador.tasks.list.reminder.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.Category
import callbacks.PermissionCallback
import common.ReminderDefaults

class CategoryAdapter2(private val context: Context, val itemClick: PermissionCallback) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Empty until the categories page's observer hands over the categories to show.
     */
    var categories: List<Category> = ReminderDefaults.defaultCategories

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.category_item_view2, parent, false)
        return CategoryViewHolder2(this, view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as CategoryViewHolder2
        val category = categories[position]
        // A catImg of 0 falls back to the generic categories drawable. Any other value is given to
        // Glide as a resource ID.
        if (category.catImg == 0) {
            Glide.with(context).load(R.drawable.categories)
                .into(vh.imgCategory);
        } else {
            Glide.with(context).load(category.catImg)
                .into(vh.imgCategory);
        }
        // TextView needs the selected state to run marquee scrolling when the layout enables it.
        vh.txCategoryName.isSelected = true
        vh.txCategoryName.text = category.catName
        // A category with 3 tasks shows "(3)".
        vh.txTotalTask.text = "(" + category.catTaskList.size + ")"

        Log.d("CHECK_LIST_SIZE", "onBindViewHolder: "+category.catTaskList.size);
        // The listener is reset on each bind, so a recycled row reports its current category.
        vh.itemView.setOnClickListener(ListRowClickListener(2, this, category))
    }


    override fun getItemCount(): Int {
        // Assigning categories does not notify the adapter, so callers must trigger a refresh
        // afterwards.
        return categories.size
    }


}
