package app.listeners

import com.lantador.tasks.list.reminder.RoomDataBase.Category
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
import app.binding.addtask.txCategory

/**
 * Receives the category list on the add-task screen; mode picks what it is used for.
 */
class AddNewTaskObserver(private val activity: AddNewTaskActivity, private val mode: Int) : (List<Category>?) -> Unit {

    override fun invoke(categories: List<Category>?) {
        if (categories == null) return
        when (mode) {
            // Edit: the label shows the name of the edited task's category.
            0 -> {
                val task = activity.savedTask ?: return
                val category = categories.firstOrNull { it.catId == task.categoryId } ?: return
                activity.categoryName = category.catName
                activity.categoryId = category.catId
                activity.binding.txCategory.text = category.catName
            }
            // The category popup lists every category.
            1 -> activity.categoryAdapter.setCategories(categories)
            // A screen opened without a category takes the first one.
            2 -> {
                if (!activity.categoryName.isNullOrEmpty() || categories.isEmpty()) return
                activity.categoryName = categories[0].catName
                activity.categoryId = categories[0].catId
                activity.binding.txCategory.text = activity.categoryName
            }
            else -> throw IllegalArgumentException("no category behaviour $mode")
        }
    }
}
