package com.lantador.tasks.list.reminder.model

import com.lantador.tasks.list.reminder.RoomDataBase.Task

/**
 * One task of the task list with its category's id, name and image; pushTime is the task's
 * reminder time and pushDate its due date.
 */
data class TaskModel(
    val categoryId: Int,
    val catName: String,
    val catImg: Int,
    val pushTime: Long,
    val pushDate: Long,
    val task: Task
)
