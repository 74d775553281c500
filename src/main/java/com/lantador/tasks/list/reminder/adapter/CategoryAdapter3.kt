/*
 * Lists the categories on the manage screen in a RecyclerView, with each row showing the category
 * name and its task count. The more icon on each row gets a CategoryClickListener that opens the
 * row's popup menu. Row 0 hides that icon, so it never offers a menu.
 */
package com.lantador.tasks.list.reminder.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callbacks.ActivityCallback
import com.lantador.tasks.list.reminder.RoomDataBase.Category
import common.ReminderDefaults

class CategoryAdapter3(context: Context, val itemClickListener: ActivityCallback) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The list starts as ReminderDefaults.defaultItems until it is replaced, and every element
     * must be a Category because bind casts each one.
     */
    var items: List<*> = ReminderDefaults.defaultItems

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position:Int) {
        val componentCategoryBinding = holder as CategoryViewHolder3
        // The first row has no menu, and CategoryClickListener also ignores position 0.
        componentCategoryBinding.imgMore.visibility = if (position == 0) View.GONE else View.VISIBLE
        val category = items[position] as Category
        // Marking the name as selected lets a TextView scroll it as a marquee when its layout
        // enables that.
        componentCategoryBinding.txCategoryName.setSelected(true)
        componentCategoryBinding.txCategoryName.setText(category.catName)
        componentCategoryBinding.txTotalTask.setText(category.catTaskList.size.toString())
        // A new listener is created on each bind and captures the position at bind time, which is
        // the value the listener later acts on.
        componentCategoryBinding.imgMore.setOnClickListener(
            CategoryClickListener(
                this,
                holder,
                category,
                position
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType:Int): RecyclerView.ViewHolder {
        // The row is inflated against the parent for its layout params but not attached, since
        // RecyclerView attaches it itself.
        val view = LayoutInflater.from(parent.context).inflate(2131492957, parent, false)
        return CategoryViewHolder3(this, view)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
