package com.lantador.tasks.list.reminder.RoomDataBase

import androidx.room.Entity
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
)
