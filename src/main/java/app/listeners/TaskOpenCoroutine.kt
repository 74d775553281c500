/*
 * Opens a favorite task in the screen that fits its kind, passing the task as Gson JSON along with
 * its category. The function suspends while the category is fetched through the activity's
 * viewModel, so it must run in a coroutine. The screen starts through activityResultLauncher, so
 * its result returns to FavoriteTaskActivity.
 */
package app.listeners

import android.content.Intent
import com.google.gson.Gson
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
import com.lantador.tasks.list.reminder.activity.FavoriteTaskActivity
import com.lantador.tasks.list.reminder.activity.TemplateProgressShowActivity

// Template tasks open in the progress screen, all others in the task editor.
suspend fun openTask(activity: FavoriteTaskActivity, task: Task) {
    val category = activity.viewModel.getCategoryById(task.categoryId)
    val targetClass = if (task.isTemplateTask)
        TemplateProgressShowActivity::class.java
    else
        AddNewTaskActivity::class.java

    val intent = Intent(activity, targetClass)

    val gson = Gson()
    val jsonString = gson.toJson(task)

    // Both screens get cat_name and cat_id. Only the key of the JSON extra differs,
    // template_task_data or task_data, so the receiving screen must read the matching key.
    intent.putExtra("cat_name", category.catName)
    intent.putExtra("cat_id", task.categoryId)

    if (task.isTemplateTask) {
        intent.putExtra("template_task_data", jsonString)
    } else {
        intent.putExtra("task_data", jsonString)
    }

    activity.activityResultLauncher.launch(intent)
}
