package com.lantador.tasks.list.reminder.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.Category
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
import com.lantador.tasks.list.reminder.activity.AddNewTemplateTaskActivity
import com.lantador.tasks.list.reminder.activity.WidgetSettingActivity
import callbacks.CategoryListener

/**
 * context must be one of the three activities checked in init; any other context throws
 * IllegalArgumentException at construction.
 */
class CategoryAdapter(context: Context, private val listener: CategoryListener) : RecyclerView.Adapter<CategoryViewHolder>() {
    private var categories: List<Category> = emptyList()
    /**
     * Compared with catName by plain string equality; while null, no row is drawn black.
     */
    private var selectedCategory: String? = null

    init {
        // Lấy danh mục đã chọn từ Activity chứa
        selectedCategory = when (context) {
            is AddNewTemplateTaskActivity -> context.categoryName // Đọc thuộc tính của Activity
            is AddNewTaskActivity -> context.categoryName // Đọc thuộc tính của Activity
            is WidgetSettingActivity -> context.savedCategoryFilter // Đọc thuộc tính của Activity
            else -> throw IllegalArgumentException("Context must be either AddNewTaskActivity or AddNewTemplateTaskActivity")
        }
    }

    // set categories, selecting the first one if none is selected yet
    fun setCategories(newCategories: List<Category>) {
        this.categories = newCategories
        // An empty list leaves the selection unset; an existing non-empty selection is kept even
        // if no new category has that name.
        if (this.selectedCategory.isNullOrEmpty() && newCategories.isNotEmpty()) {
            this.selectedCategory = this.categories[0].catName
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        // Inflate layout
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_spinner_category, parent, false)
        return CategoryViewHolder(this,view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        holder.txCategoryName.text = category.catName

        // Đảm bảo rằng TextView bắt đầu di chuyển (marquee) nếu văn bản quá dài
        holder.txCategoryName.isSelected = true

        // Đổi màu chữ nếu là mục đã chọn
        if (category.catName == selectedCategory) {
            holder.txCategoryName.setTextColor(Color.BLACK)
        } else {
            holder.txCategoryName.setTextColor(Color.GRAY)
        }
        // Xử lý sự kiện click
        holder.itemView.setOnClickListener {
            // selectedCategory is left unchanged here; the listener decides what follows the
            // click.
            listener.onCategorySelected(category.catId, category.catName)
        }
    }

    override fun getItemCount(): Int {
        return categories.size
    }
}
