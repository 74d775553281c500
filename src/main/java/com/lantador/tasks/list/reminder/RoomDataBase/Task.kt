/*
 * A Room row in table taskDb, keyed by taskId, which is a random UUID string unless one is passed.
 * Room can store the list fields repeatOn, subTaskList and attachmentList only through type
 * converters.
 */
package com.lantador.tasks.list.reminder.RoomDataBase

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

@Entity(tableName = "taskDb")
data class Task(
    @PrimaryKey
    var taskId: String = UUID.randomUUID().toString(), // Assign a random UUID automatically
    val categoryId: Int,
    val taskImg: Int,
    val taskName: String,
    var dueDate: Long,
    var completedDate: Long,
    var timeReminder: Long,
    var timeReminderBefore: Long,
    val repeatTask: Int,
    val reminderNote: String,
    val repeatOn: List<Int>,
    var taskStatus: Boolean,
    var subTaskList: List<SubTask>,
    var isTemplateTask: Boolean,
    var isStartTask: Boolean,
    var attachmentList: List<Attachment>,
    var reminderSelectedPosition: Int
)
