/*
 * Flips the isStartTask flag of one task inside its category and saves the whole category back
 * through the FavoriteTaskActivity's viewModel. The task is found by taskId in the category's task
 * list and replaced by a copy with the flag inverted. A copy of the category holding the new list
 * then goes to insertCategory, and any exception is reported in a long Toast.
 */
package app.listeners

import android.widget.Toast
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.activity.FavoriteTaskActivity

class TaskStarUpdater(
    private val activity: FavoriteTaskActivity,
    private val task: Task
) {
    /**
     * Declared suspend, so it must be called from a coroutine.
     */
    suspend fun update() {
        try {
            // Получаем категорию
            val category = activity.viewModel.getCategoryById(task.categoryId)

            // Создаем копию списка задач
            val updatedTasks = category.catTaskList.toMutableList()

            // Находим задачу по ID и обновляем статус
            val index = updatedTasks.indexOfFirst { it.taskId == task.taskId }
            // If no task has this taskId, the category is saved with its list unchanged. The flag
            // is inverted from the stored task, not from the passed one, so a stored true becomes
            // false whatever `task` holds.
            if (index != -1) {
                val todoTaskExistingTask = updatedTasks[index]
                updatedTasks[index] = updatedTasks[index].copy(
                    isStartTask =!todoTaskExistingTask.isStartTask,
                )
            }

            // Создаем обновленную категорию
            val updatedCategory = category.copy(catTaskList = updatedTasks)

            // Сохраняем в базу данных
            activity.viewModel.insertCategory(updatedCategory)
        } catch (e: Exception) {
            // Обрабатываем возможные ошибки
            Toast.makeText(activity, "Error updating task: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }
}
