package app.listeners

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.tasks.sorting.SortTasksContinuation
import com.lantador.tasks.list.reminder.RoomDataBase.Category
import com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity
import kotlinx.coroutines.launch

/**
 * categoryId 0 shows tasks from every category. Any other id shows that category's tasks, and null
 * leaves the list empty.
 */
suspend fun AllTaskListShowActivity.loadTaskList(categoryList: List<Category>?) {

    var resultList: List<*> = emptyList<Any>()

    val categoryId = this.categoryId
    if (categoryId != null && categoryId == 0) {
        // With id 0, categoryList must be non-null or this throws.
        val allTasks = categoryList!!.flatMap { it.catTaskList }

        resultList = allTasks

        this@loadTaskList.lifecycleScope.launch(
            block = SortTasksContinuation(allTasks, this@loadTaskList.taskListAdapter)
        )

    } else if (categoryId != null) {
        val category: Category = viewModel.getCategoryById(categoryId)

        resultList = category.catTaskList

        this@loadTaskList.lifecycleScope.launch(
            block = SortTasksContinuation(category.catTaskList, this@loadTaskList.taskListAdapter)
        )

    }

    // Visibility is chosen from the unsorted list, while sorting finishes later in its own
    // coroutine.
    if (resultList.isNotEmpty()) {
        binding.taskListView.visibility = View.VISIBLE
        binding.emptyView.visibility = View.GONE
    } else {
        binding.emptyView.visibility = View.VISIBLE
        binding.taskListView.visibility = View.GONE
    }

}
