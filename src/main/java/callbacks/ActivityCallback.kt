package callbacks

/**
 * The manage categories screen as its list rows see it: opens the name dialog of a category.
 */
interface ActivityCallback {

    /** Opens the name dialog for the category with id type, showing its current name. */
    fun showEditDialog(type: Int, name: String)
}
