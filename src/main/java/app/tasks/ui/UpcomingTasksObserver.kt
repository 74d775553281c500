/*
 * Collects unfinished tasks whose due date lies strictly between rangeStart and rangeEnd and lists
 * them in the fragment's RecyclerView. Each emission installs a new layout manager and a new
 * TaskAdapter, replacing what was shown; a null list shows an empty list.
 */
package app.tasks.ui

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.lantador.tasks.list.reminder.RoomDataBase.Category
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.adapter.TaskAdapter
import java.util.Calendar

class UpcomingTasksObserver(
    private val rangeStart: Calendar,
    private val rangeEnd: Calendar,
    private val fragment: WeeklyStatsFragment
) : Observer<List<Category>?> {

    override fun onChanged(categories: List<Category>?) {
        val tasks = mutableListOf<Task>()
        categories?.forEach { category ->
            category.catTaskList.forEach { task ->
                if (!task.taskStatus) {
                    val calendar = Calendar.getInstance().apply { timeInMillis = task.dueDate }
                    // Both bounds are exclusive, so a task due exactly at rangeStart or rangeEnd
                    // is left out.
                    if (calendar.after(rangeStart) && calendar.before(rangeEnd)) {
                        tasks.add(task)
                    }
                }
            }
        }

        fragment.binding.recyclerView.layoutManager =
            LinearLayoutManager(fragment.requireActivity(), LinearLayoutManager.VERTICAL, false)
        fragment.binding.recyclerView.adapter = TaskAdapter(tasks)
    }
}
