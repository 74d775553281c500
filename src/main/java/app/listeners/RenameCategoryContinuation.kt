/*
 * Renames a category in the background. It loads the category by ID from the activity's repository
 * and saves a copy in which only the name has changed. If no category has that ID, it shows a
 * short toast.
 */
package app.listeners

import android.widget.Toast
import com.lantador.tasks.list.reminder.activity.ManageCategoryActivity

class RenameCategoryContinuation (
    private val activity: ManageCategoryActivity,private val  categoryId :Int ,private val newCategoryName :String
) {
    suspend fun run() {

        val category = activity.repository.getCategoryById(categoryId)
        if (category != null) {
            val updatedCategory = category.copy(catName = newCategoryName)
            activity.repository.updateCategory(updatedCategory) // Update in database
        } else {
            // Handle the case where the category wasn't found
            Toast.makeText(activity, "Category not found.", Toast.LENGTH_SHORT).show()
        }
    }


}
