/*
 * Filters the tasks of a category list for the widget settings screen and puts the result into the
 * activity's item list and adapter. It implements Function1 so an instance can be passed as a
 * (List<Category>?) -> Unit callback. The category filter, time scope and due date are fixed when
 * it is built, while switch mode is read from the activity on every call.
 */
package app.listeners

import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.Category
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.activity.WidgetSettingActivity

class TaskFilterCallback(
    private val selectCategoryFilter: String,
    private val activity: WidgetSettingActivity,
    private val selectTimeScope: String,
    private val dueDate: Long,
) : Function1<List<Category>?, Unit> {
    /**
     * Collects tasks from all categories, or only those whose name equals the filter label. A task
     * passes when the time scope is the all-dates label or its dueDate equals dueDate exactly, and, in
     * switch mode, only when taskStatus is true.
     */
    override fun invoke(masterItemList: List<Category>?) {
        // A null list returns at once and leaves the displayed list as it was.
        if (masterItemList == null) return
        else {
            val tempItemList = mutableListOf<Task>()
            // The filter labels are compared with localized string resources, so they must hold
            // that exact text to mean all categories or all dates.
            if (selectCategoryFilter == activity.getString(R.string.all_tasks)) {
                masterItemList.forEach { category ->
                    category.catTaskList.forEach { task ->
                        val isTimeScopeMatch =
                            selectTimeScope == activity.getString(R.string.all_date) ||
                                    task.dueDate == dueDate
                        val isSwitchModeMatch = !activity.isSwitchMode || task.taskStatus

                        if (isTimeScopeMatch && isSwitchModeMatch) {
                            tempItemList.add(task)
                        }
                    }
                }
            } else {
                masterItemList.forEach { category ->
                    if (category.catName == selectCategoryFilter) {
                        category.catTaskList.forEach { task ->
                            val isTimeScopeMatch =
                                selectTimeScope == activity.getString(R.string.all_date) ||
                                        task.dueDate == dueDate
                            val isSwitchModeMatch = !activity.isSwitchMode || task.taskStatus

                            if (isTimeScopeMatch && isSwitchModeMatch) {
                                tempItemList.add(task)
                            }
                        }
                    }
                }
            }
            // The activity's list is cleared and refilled in place, and the adapter is pointed at
            // that same list before the full redraw.
            val itemList = activity.itemList
            itemList.clear()
            itemList.addAll(tempItemList)
            val listAdapter = activity.customListAdapter

            listAdapter.tasks = itemList
            listAdapter.notifyDataSetChanged()
        }
    }
}
