package app.listeners

import reminder.ReminderScheduler
import app.util.AppUtils
import com.lantador.tasks.list.reminder.activity.ManageCategoryActivity

suspend fun deleteCategory(
    activity: ManageCategoryActivity,
    catId: Int
) {
    val viewModel = activity.viewModel
    val category = viewModel.getCategoryById(catId)
    // Cancel pending alarms of every task before the category and its tasks are removed
    for (task in ArrayList(category.catTaskList)) {
        // Both the alarm and the reminder of every task are cancelled before any row is deleted.
        AppUtils.cancelAlarm(activity, task)
        ReminderScheduler.cancelReminder(activity, task)
    }
    // Deletion uses catId from the loaded category record, not the argument.
    activity.viewModel.deleteCategoryWithTasks(category.catId)
}
