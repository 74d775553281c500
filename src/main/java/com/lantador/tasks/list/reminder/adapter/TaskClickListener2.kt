/*
 * Handles the two clicks on a favourite-task row: mode 0, from the star icon, optionally logs an
 * event and then updates the task's star state, while any other mode opens the task. Both cast the
 * presenter's activity to FavoriteTaskActivity and run their work as coroutines in that activity's
 * lifecycleScope.
 */
package com.lantador.tasks.list.reminder.adapter

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.logging.AppLog
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.activity.FavoriteTaskActivity
import kotlinx.coroutines.launch
import app.listeners.TaskStarUpdater
import app.listeners.openTask

class TaskClickListener2(
    private val adapter: TaskAdapter2,
    private val task: Task,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // Throws ClassCastException if the adapter is hosted anywhere other than
                // FavoriteTaskActivity.
                val activity = adapter.presenter.activity as FavoriteTaskActivity
                // The event is logged only when logEvent equals 1.
                if (activity.logEvent == 1) {
                    AppLog.log("FavoriteTaskActivity", "clickOnFavoriteTask")
                }
                // lifecycleScope cancels the update if the activity is destroyed before it
                // finishes.
                activity.lifecycleScope.launch(
                    block = { TaskStarUpdater(activity, task).update() },
                )
            }

            else -> {
                // Any mode other than 0 ends up here, not just 1.
                val activity = adapter.presenter.activity as FavoriteTaskActivity
                activity.lifecycleScope.launch(
                    block = { openTask(activity, task) },
                )
            }
        }
    }
}
