/*
 * Picks the tasks to show on the task list screen and hands them to ListSyncCoroutine for the
 * adapter. It then switches between the list and the empty container. A categoryId of 0 means
 * every category's tasks are combined, any other id loads that single category, and a null id
 * shows nothing. The adapter update runs in a separate coroutine, while visibility is decided
 * right away from the collected list.
 */
package app.listeners

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.tasks.sorting.ListSyncCoroutine
import com.lantador.tasks.list.reminder.RoomDataBase.Category
import com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity
import kotlinx.coroutines.launch

suspend fun AllTaskListShowActivity.loadTaskList(categoryList: List<Category>?) {

    var resultList: List<*> = emptyList<Any>()

    val categoryId = this.categoryId
    // A null categoryId skips both branches, leaving resultList empty so the empty container is
    // shown.
    if (categoryId != null && categoryId == 0) {
        // categoryList must be non-null when categoryId is 0, or the !! throws.
        val allTasks = categoryList!!.flatMap { it.catTaskList }

        resultList = allTasks

        // Launched without waiting, so the visibility switch below can run before the adapter
        // holds the new tasks.
        this@loadTaskList.lifecycleScope.launch(
            block = { ListSyncCoroutine(allTasks, this@loadTaskList.taskListAdapter).execute() }
        )

    } else if (categoryId != null) {
        val category: Category = viewModel.getCategoryById(categoryId)

        resultList = category.catTaskList

        this@loadTaskList.lifecycleScope.launch(
            block = { ListSyncCoroutine(category.catTaskList, this@loadTaskList.taskListAdapter).execute() }
        )

    }

    if (resultList.isNotEmpty()) {
        binding.recyclerView.visibility = View.VISIBLE
        binding.container.visibility = View.GONE
    } else {
        binding.container.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
    }

}
