/*
 * Opens the editor for a task from the list screen. Inside a lifecycle coroutine it resolves the
 * category name, serializes the task with Gson and starts the matching activity through
 * activityLauncher.
 */
package app.listeners

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
import com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity
import com.lantador.tasks.list.reminder.activity.TemplateProgressShowActivity
import kotlinx.coroutines.launch

fun AllTaskListShowActivity.openTaskEditorContinuation(task: Task) {
    lifecycleScope.launch {
        // Falls back to the task's own category name when none is known yet
        val finalCatName = if (categoryName.isNullOrEmpty()) {
            val category = viewModel.getCategoryById(task.categoryId)
            category.catName
        } else {
            categoryName
        }
        // Template tasks go to TemplateProgressShowActivity and are read from the
        // template_task_data extra set below, while all other tasks go to AddNewTaskActivity with
        // task_data, so the two choices must stay in step.
        val targetClass = if (task.isTemplateTask) TemplateProgressShowActivity::class.java else AddNewTaskActivity::class.java
        val intent = Intent(this@openTaskEditorContinuation, targetClass)
        // The whole task travels as one JSON string, which the receiving activity has to parse
        // back into a Task.
        val taskJson = com.google.gson.Gson().toJson(task)
        intent.putExtra("cat_name", finalCatName)
        intent.putExtra("cat_id", task.categoryId)
        intent.putExtra(if (task.isTemplateTask) "template_task_data" else "task_data", taskJson)
        activityLauncher.launch(intent)
    }
}
