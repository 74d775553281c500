package com.lantador.tasks.list.reminder.widget

import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
import com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity
import com.lantador.tasks.list.reminder.activity.WidgetSettingActivity
import common.AppPreferences

class ToDoListAppWidget : AppWidgetProvider() {

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        for (appWidgetId in appWidgetIds) {
            val views = RemoteViews(context.packageName, R.layout.widget_lay_new)

            // The preference stores a color resource id rather than a color value, defaulting to
            // R.color.white, and getColor resolves it for the current theme.
            val selectedColorRes = AppPreferences.sharedPreferences?.getInt("widget_theme_tab", R.color.white)
            val selectedColor = selectedColorRes?.let { context.getColor(it) }
            views.setInt(R.id.rootView,
                "setBackgroundColor",
                selectedColor!!
            )

            // Only the night bits of uiMode are compared, so night mode yields textColor and every
            // other mode yields sub_Text_color.
            val textColor = when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> ContextCompat.getColor(context, R.color.textColor)
                else->ContextCompat.getColor(context, R.color.sub_Text_color)
            }
            views.setTextColor(R.id.noTaskAvailable, textColor)

            val intent = Intent(context, ToDoListWidgetService::class.java)
            views.setRemoteAdapter(R.id.listViewTask, intent)
            views.setEmptyView(R.id.listViewTask, R.id.noTaskAvailable)

            val settingsIntent = Intent(context, WidgetSettingActivity::class.java).apply {
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            }

            // The widget id is the request code, so each instance gets a distinct PendingIntent.
            // With a shared code, FLAG_UPDATE_CURRENT would overwrite EXTRA_APPWIDGET_ID for all
            // instances.
            views.setOnClickPendingIntent(
                R.id.settingId, PendingIntent.getActivity(
                    context, appWidgetId, settingsIntent, PendingIntent.FLAG_UPDATE_CURRENT or
                            PendingIntent.FLAG_IMMUTABLE
                )
            )

            val addKeepIntent = Intent(context, AddNewTaskActivity::class.java)
            views.setOnClickPendingIntent(
                R.id.addTask,
                PendingIntent.getActivity(context, 0, addKeepIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))

               val intentAppOpen = Intent(context, AllTaskListShowActivity::class.java).apply {
                        putExtra("FROM_WIDGET", true) // Add extra to indicate widget

                    }
               val  pendingIntent : PendingIntent
                    // API 31+ requires an explicit mutability flag. The row template is marked
                    // mutable because collection rows add their data to a template through fill-in
                    // intents, which only mutable PendingIntents accept.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                      pendingIntent = TaskStackBuilder.create(context).run {
                        addNextIntentWithParentStack(intentAppOpen)
                        getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
                         }
                    }else{
                        pendingIntent = TaskStackBuilder.create(context).run {
                            addNextIntentWithParentStack(intentAppOpen)
                            getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
                        }
                    }

            // The list view uses this PendingIntent as the shared click template for its rows.
            views.setPendingIntentTemplate(R.id.listViewTask, pendingIntent)

            // Pushes the rebuilt views to this instance, replacing whatever it showed before.
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    override fun onEnabled(context: Context) {
        // Nothing to do when the first widget is created
    }

    override fun onDisabled(context: Context) {
        // Nothing to do when the last widget is removed
    }
}
