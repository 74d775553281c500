package com.lantador.tasks.list.reminder.RoomDataBase

import android.content.Context
import androidx.room.Entity
import com.lantador.tasks.list.reminder.R
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

/**
 * A row of category_table. Its tasks are stored with it as one JSON text (TaskListConverter).
 */
@Entity(tableName = "category_table")
@TypeConverters(TaskListConverter::class)
data class Category(
    @PrimaryKey(autoGenerate = true)
    val catId: Int,
    val catImg: Int,
    val catName: String,
    val catTaskList: List<Task>
) {
    companion object {
        /**
         * Prepares the categories for a filter popup: an "all tasks" entry (id 0, no tasks) goes
         * first, the label the widget filter takes for every category.
         */
        fun filterCatList(categories: MutableList<Category>, context: Context) {
            categories.add(0, Category(0, 0, context.getString(R.string.all_tasks), emptyList()))
        }
    }
}
