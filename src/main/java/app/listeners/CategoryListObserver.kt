/*
 * Reacts to each emission of a category list by updating whichever screen registered it, chosen by
 * id: each branch casts activity to the one screen type it expects, so an id paired with the wrong
 * object throws ClassCastException. Branches flatten categories into task rows, pick out starred
 * tasks, feed adapters, store the list, start a backup or fill the category header. The value
 * arrives untyped and is cast to a nullable category list; branches differ on null, from throwing
 * to treating it as empty.
 */
package app.listeners

import android.view.View
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.Category
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.activity.AddNewTemplateTaskActivity
import com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity
import com.lantador.tasks.list.reminder.activity.FavoriteTaskActivity
import com.lantador.tasks.list.reminder.activity.HomeActivity
import com.lantador.tasks.list.reminder.activity.ManageCategoryActivity
import com.lantador.tasks.list.reminder.activity.WidgetSettingActivity
import com.lantador.tasks.list.reminder.backuprestore.BackUpAndRestoreActivity
import app.tasks.ui.CategoryListFragment
import com.lantador.tasks.list.reminder.model.TaskModel
import app.backup.uploadBackupCoroutine
import app.util.AppUtils
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements Function1 so it can be wrapped as an observer; each instance keeps one id for its
 * whole life.
 */
class CategoryListObserver(val activity: Any, val id: Int) :
    Function1<Any?, Unit> {


    override fun invoke(value: Any?) {
        val categories = value as List<Category>?
        when (id) {
            // A null list throws here through !!; otherwise the category picker's adapter gets the
            // full list.
            0 -> {
                (activity as AddNewTemplateTaskActivity).spinnerCategoryAdapter.setCategories(categories!!)
            }

            1 -> {
                val mainActivity = activity as AllTaskListShowActivity
                // Every task of every category becomes one TaskModel carrying its category's name
                // and image; a null list gives no rows, and filterTask runs inside the activity's
                // lifecycle scope.
                mainActivity.lifecycleScope.launch {
                    val tasklist: MutableList<TaskModel> = (ArrayList())
                    for (category in categories ?: emptyList()) {
                        for (task in category.catTaskList) {
                            tasklist.add(
                                TaskModel(
                                    task.categoryId,
                                    category.catName,
                                    category.catImg,
                                    task.timeReminder,
                                    task.dueDate,
                                    task
                                )
                            )
                        }
                    }

                    AppUtils.filterTask(mainActivity, tasklist, true, true)
                }
            }

            2 -> {
                val mainActivity = activity as FavoriteTaskActivity
                // A null list leaves this screen unchanged.
                categories?.let {
                    val favoriteTask = mutableListOf<Task>()
                    for (category in categories) {
                        for (task in category.catTaskList) {
                            // Only tasks with isStartTask set count as favorites; with none, the
                            // container view is shown in place of the empty RecyclerView.
                            if (task.isStartTask) {
                                favoriteTask.add(task)
                            }
                        }
                    }
                    mainActivity.favoriteTaskAdapter.tasks = favoriteTask
                    mainActivity.favoriteTaskAdapter.notifyDataSetChanged()
                    if (favoriteTask.isEmpty()) {
                        mainActivity.binding.container.visibility = View.VISIBLE
                        mainActivity.binding.recyclerView.visibility = View.GONE
                    } else {
                        mainActivity.binding.container.visibility = View.GONE
                        mainActivity.binding.recyclerView.visibility = View.VISIBLE

                    }

                }
            }

            // Stored as is, null included.
            3 -> {
                (activity as HomeActivity).selectedCategories = categories
            }

            4 -> {
                val mainActivity = activity as ManageCategoryActivity
                // !! makes a null list throw before the adapter is touched.
                mainActivity.categoryAdapter.items = categories!!
                mainActivity.categoryAdapter.notifyDataSetChanged()
            }

            5 -> {
                val mainActivity = activity as WidgetSettingActivity
                mainActivity.timeScopeAdapter.setCategories(categories!!)
            }

            6 -> {
                val mainActivity = activity as BackUpAndRestoreActivity
                if (categories != null) {
                    // One backup a tap: a later change of the list (a restore) must not start another.
                    mainActivity.viewModel.getAllCategories().removeObservers(mainActivity)
                    // This scope is not bound to the activity's lifecycle, so the upload is not
                    // cancelled when the activity goes away.
                    CoroutineScope(Dispatchers.Main).launch {
                        uploadBackupCoroutine(
                            categories,
                            mainActivity
                        )
                    }
                }

            }

            else -> {
                val mainActivity = activity as CategoryListFragment
                // Null or empty hides the header and the container together.
                if (categories.isNullOrEmpty()) {
                    mainActivity.binding.categoryHeader.visibility = View.GONE
                    mainActivity.binding.categoryContainer.visibility = View.GONE
                } else {
                    mainActivity.binding.categoryHeader.visibility = View.VISIBLE
                    mainActivity.binding.categoryContainer.visibility = View.VISIBLE
                    val categoryList =
                        categories.filter { it.catName != mainActivity.getString(R.string.Reminder) }
                    mainActivity.categoryAdapter.categories = categoryList
                    mainActivity.categoryAdapter.notifyDataSetChanged()
                    var totalTask = 0
                    categories.forEach { category ->
                        category.run { totalTask += catTaskList.size }
                    }
                    mainActivity.binding.txTotalTask.text = "($totalTask)"
                }
            }

        }
    }
}
