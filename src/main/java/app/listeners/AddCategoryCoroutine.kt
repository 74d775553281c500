/*
 * Inserts a new empty category through the activity's view model unless the currently loaded list
 * already holds that exact name, in which case a short toast is shown and nothing is inserted.
 */
package app.listeners

import android.widget.Toast
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.Category
import com.lantador.tasks.list.reminder.activity.ManageCategoryActivity

suspend fun addCategory(
    activity: ManageCategoryActivity,
    catName: String
) {
    val repository = activity.repository
    // A null list (nothing observed yet) counts as having no duplicate, so the insert goes ahead.
    val value = activity.viewModel.allCategories.value
    // Refuse duplicate category names
    if (value?.any { it.catName == catName } == true) {
        Toast.makeText(activity, activity.getText(R.string.errorCategoryAlreadyExist), Toast.LENGTH_SHORT).show()
        return
    }
    val category = Category(0, 0, catName, emptyList())
    activity.viewModel.insertCategory(category)
}
