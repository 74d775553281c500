package com.lantador.tasks.list.reminder.widget

import android.content.Intent
import android.util.Log
import android.widget.RemoteViewsService
import factory.ToDoListWidgetFactory

class ToDoListWidgetService : RemoteViewsService() {
    /**
     * Returns a new ToDoListWidgetFactory each call to supply the widget's list rows.
     */
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        Log.d("ToDoListAppWidget", "onGetViewFactory: ToDoListWidgetFactory ")

       return ToDoListWidgetFactory(applicationContext)
    }
}
