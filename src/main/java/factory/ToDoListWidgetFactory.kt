package factory

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.listeners.HomeUpdateAndFilter
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.AppDatabase
import com.lantador.tasks.list.reminder.RoomDataBase.Category
import com.lantador.tasks.list.reminder.RoomDataBase.MainViewModel
import com.lantador.tasks.list.reminder.RoomDataBase.Repository
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import common.AppPreferences
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale

/**
 * The widget's list rows: the tasks that pass the filter saved by the
 * widget settings screen (category_filter, time_scope, check_switch_mode). It observes the
 * categories; HomeUpdateAndFilter(1, ...) refills filteredTasks and, when they changed, has the
 * placed widgets reload their rows.
 */
class ToDoListWidgetFactory(val context: Context) : RemoteViewsService.RemoteViewsFactory {

    val filteredTasks: MutableList<Task> = Collections.synchronizedList(ArrayList())
    var categoryFilter: String = ""
    var dueDateFilter: String = ""
    var completedOnly = false
    // The hash of the last list the widgets were told about
    var lastHash: String = ""

    private val categories: LiveData<List<Category>> =
        MainViewModel(Repository(AppDatabase.getDatabase(context).categoryDao(), context)).allCategories
    private val observer = Observer<List<Category>>(HomeUpdateAndFilter(1, this, categories))
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreate() {
        Log.d("ToDoListWidgetFactory", "onCreate")
        readFilter()
        // LiveData is observed on the main thread; there is no lifecycle owner here.
        mainHandler.post { categories.observeForever(observer) }
    }

    /** Called after notifyAppWidgetViewDataChanged: the filter may have been saved anew. */
    override fun onDataSetChanged() {
        readFilter()
        HomeUpdateAndFilter(1, this, categories).invoke(categories.value)
    }

    private fun readFilter() {
        val prefs = AppPreferences.sharedPreferences ?: return
        categoryFilter = prefs.getString("category_filter", context.getString(R.string.all_tasks)) ?: ""
        dueDateFilter = prefs.getString("time_scope", context.getString(R.string.today)) ?: ""
        completedOnly = prefs.getBoolean("check_switch_mode", false)
    }

    override fun onDestroy() {
        mainHandler.post { categories.removeObserver(observer) }
    }

    override fun getCount(): Int = filteredTasks.size

    override fun getViewAt(position: Int): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.widget_task_item)
        // The list may have shrunk since getCount; such a row is left empty.
        val task = filteredTasks.getOrNull(position) ?: return views
        views.setTextViewText(R.id.widgetTaskName, task.taskName)
        views.setTextViewText(
            R.id.widgetTaskTime,
            if (task.timeReminder > 0L) SimpleDateFormat("hh:mm a", Locale.getDefault()).format(task.timeReminder)
            else ""
        )
        views.setImageViewResource(
            R.id.widgetTaskStatus,
            if (task.taskStatus) R.drawable.ic_task_done else R.drawable.ic_task_pending
        )
        // Merged into the widget's row template, which opens the task list.
        views.setOnClickFillInIntent(R.id.widgetTaskRow, Intent())
        return views
    }

    override fun getLoadingView(): RemoteViews? = null

    override fun getViewTypeCount(): Int = 1

    override fun getItemId(position: Int): Long = position.toLong()

    override fun hasStableIds(): Boolean = false
}
