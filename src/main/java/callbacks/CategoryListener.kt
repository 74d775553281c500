package callbacks

import com.lantador.tasks.list.reminder.RoomDataBase.Category

/**
 * Told which category was picked in a category popup (CategoryAdapter): its id and its name.
 * (listeners.CategoryListener is the same interface.)
 */
interface CategoryListener {
    fun onCategorySelected(categoryId: Int, catName: String)

    /** CategoryAdapter hands over the whole row. */
    fun onCategorySelected(category: Category) = onCategorySelected(category.catId, category.catName)
}
