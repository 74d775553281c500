/*
 * Flips a task's isStartTask flag and stores the category again, running inside a lifecycle
 * coroutine. Any exception thrown along the way, including the one from a null categoryId, is
 * shown as a long toast instead of ending the coroutine.
 */
package app.listeners

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity
import kotlinx.coroutines.launch

fun AllTaskListShowActivity.toggleStartTaskContinuation(task: Task) {
    lifecycleScope.launch {
        try {
            // Category 0 without a name means the task's own category is used
            val currentCategory = if(categoryId!!.equals(0) && categoryName.isNullOrEmpty()) {
                viewModel.getCategoryById(task.categoryId)
            } else {
                viewModel.getCategoryById(categoryId!!)
            }
            // When no category comes back, a short toast names the requested id and nothing is
            // saved.
            if (currentCategory != null) {
                val mutableTaskList = currentCategory.catTaskList.toMutableList()
                val taskIndex = mutableTaskList.indexOfFirst { it.taskId == task.taskId }
                // The task is replaced by a copy with the flag inverted, so true becomes false and
                // false becomes true; if the taskId is not in the list, the unchanged list is
                // still written back below.
                if (taskIndex != -1) {
                    val currentTask = mutableTaskList[taskIndex]
                    mutableTaskList[taskIndex] = currentTask.copy(isStartTask = !currentTask.isStartTask)
                }
                val updatedCategory = currentCategory.copy(catTaskList = mutableTaskList)
                // The whole category, carrying the new task list, is written through
                // insertCategory.
                viewModel.insertCategory(updatedCategory)
            } else {
                Toast.makeText(this@toggleStartTaskContinuation, "Category not found for ID: $categoryId", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            Toast.makeText(this@toggleStartTaskContinuation, "Error updating task: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }
}
