/*
 * A checklist item kept in Task.subTaskList, given a random UUID id by default.
 */
package com.lantador.tasks.list.reminder.RoomDataBase

import java.util.UUID

data class SubTask(
    val subTaskId: String = UUID.randomUUID().toString(),
    var subTaskName: String,
    var isCompleted: Boolean = false
)
