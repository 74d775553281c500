package com.lantador.tasks.list.reminder.widget

import android.content.Intent
import android.util.Log
import android.widget.RemoteViewsService
import factory.TaskFilterState

class ToDoListWidgetService : RemoteViewsService() {
    /**
     * Returns a new TaskFilterState each call to supply the widget's list rows.
     */
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        Log.d("ToDoListAppWidget", "onGetViewFactory: ToDoListWidgetFactory ")

       return TaskFilterState(applicationContext)
    }
}
