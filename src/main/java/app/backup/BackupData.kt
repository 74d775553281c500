/*
 * Pairs the task and category lists into the payload that Gson reads from a backup file.
 */
package app.backup

import com.lantador.tasks.list.reminder.RoomDataBase.Category
import com.lantador.tasks.list.reminder.RoomDataBase.Task

data class BackupData(val tasks: List<Task>,
    val categories: List<Category>)
