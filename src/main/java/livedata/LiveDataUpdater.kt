package livedata

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import androidx.lifecycle.LiveData
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.widget.ToDoListAppWidget
import factory.ToDoListWidgetFactory

/**
 * Work posted to the main thread after observed data changed; mode picks what is refreshed.
 * source is the LiveData whose change led here.
 */
class LiveDataUpdater(private val mode: Int, private val state: Any, private val source: LiveData<*>) : Runnable {

    override fun run() {
        when (mode) {
            9 -> {
                // The widget's filtered task list changed: every placed widget reloads its rows
                // from the state's filteredTasks.
                val filterState = state as ToDoListWidgetFactory
                val appWidgetManager = AppWidgetManager.getInstance(filterState.context)
                val appWidgetIds = appWidgetManager.getAppWidgetIds(
                    ComponentName(filterState.context, ToDoListAppWidget::class.java)
                )
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.listViewTask)
            }
            else -> throw IllegalArgumentException("no update for $mode of $source")
        }
    }
}
