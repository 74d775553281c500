package app.listeners

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.Category
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.activity.HomeActivity
import factory.ToDoListWidgetFactory
import livedata.LiveDataUpdater
import java.util.Calendar

class HomeUpdateAndFilter(
    private val type: Int,
    private val capturedFirst: Any?,
    private val capturedSecond: Any?
) : Function1<Any?, Unit> {

    /**
     * Every cast follows the type, so a mismatched event or capture throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(event: Any?) {
        when (this.type) {
            0 -> {
                val appUpdateInfo = event as AppUpdateInfo
                val activity = capturedSecond as HomeActivity
                // No update flow starts unless an update is available (2).
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    // Only an immediate update (type 1) is offered.
                    val options = AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                    // isUpdateTypeAllowed checks the info against the immediate options; if that
                    // type is not allowed, nothing happens.
                    if (appUpdateInfo.isUpdateTypeAllowed(options)) {
                        // The manager launches the flow once per info object through the
                        // screen's launcher; the result reaches its callback.
                        (capturedFirst as AppUpdateManager).startUpdateFlowForResult(
                            appUpdateInfo, activity.activityResultLauncher, options
                        )
                    }
                }
            }
            
            else -> {
               // A null list returns before anything is cleared, so the previous results and
               // lastHash stay as they are.
               val categoriesList = event as List<Category>? ?: return
               val state = capturedFirst as ToDoListWidgetFactory
                state.filteredTasks.clear()
                
                val cal = Calendar.getInstance()
                cal.timeInMillis = System.currentTimeMillis()
                cal.set(Calendar.HOUR_OF_DAY, 0)
                cal.set(Calendar.MINUTE, 0)
                cal.set(Calendar.SECOND, 0)
                cal.set(Calendar.MILLISECOND, 0)
                // startMillis is today's local midnight. A task passes the date filter only if its
                // dueDate equals it exactly; for example, midnight plus 1 ms fails.
                val startMillis = cal.timeInMillis

                val newFiltered = mutableListOf<Task>()
                
                for (category in categoriesList) {
                        val localCategoryFilter = state.categoryFilter
                        val context = state.context
                        // A filter equal to the localized all_tasks string turns the category
                        // filter off. Otherwise only the category whose name equals the filter
                        // contributes tasks.
                        if (localCategoryFilter == context.getString(R.string.all_tasks) || category.catName == state.categoryFilter) {
                            for (task in category.catTaskList) {
                                // A task must pass two tests. The date test is skipped when the
                                // filter equals all_date. The status test keeps only tasks with
                                // taskStatus true, and only when completedOnly is set.
                                if ((state.dueDateFilter == context.getString(R.string.all_date) || task.dueDate == startMillis)
                                    && (!state.completedOnly || task.taskStatus)
                                ) {
                                    newFiltered.add(task)
                                }
                            }
                        }    
                }
                
                state.filteredTasks.clear()
                state.filteredTasks.addAll(newFiltered)

                // Posting is skipped when the string form of the list's hashCode equals lastHash,
                // so an unchanged result does not notify again.
                val newHash = state.filteredTasks.hashCode().toString()
                if (state.lastHash != newHash) {
                    state.lastHash = newHash
                    Handler(Looper.getMainLooper()).post(
                        LiveDataUpdater(9, state, capturedSecond as LiveData<*>)
                    )
                }
            }
        }
    }
}
