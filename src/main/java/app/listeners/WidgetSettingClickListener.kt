package app.listeners

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import app.binding.dialog.RecyclerBinding
import app.logging.AppLog
import common.AppPreferences
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.Category
import com.lantador.tasks.list.reminder.activity.WidgetSettingActivity
import com.lantador.tasks.list.reminder.adapter.CategoryAdapter
import com.lantador.tasks.list.reminder.widget.ToDoListAppWidget

class WidgetSettingClickListener(
    private val activity: WidgetSettingActivity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                if (activity.logEvent == 1) AppLog.log(
                    "WidgetSettingActivity",
                    "btnDone"
                )

                // scope filter
                val isSwitchMode = activity.isSwitchMode
                // AppPreferences.sharedPreferences must be initialized before this click, or the
                // !! throws. Each value is written with its own editor and apply(), so the writes
                // are saved asynchronously.
                val switchModeEditor = AppPreferences.sharedPreferences!!.edit()
                switchModeEditor.putBoolean("check_switch_mode", isSwitchMode)
                switchModeEditor.apply()
                // The time scope and category filter are saved as the label text currently shown,
                // not as a code.
                val selectedTimeScope = activity.binding.txTimeScopeName.text.toString()
                val timeScopeEditor = AppPreferences.sharedPreferences!!.edit()
                timeScopeEditor.putString("time_scope", selectedTimeScope)
                timeScopeEditor.apply()

                // category filter
                val selectCategoryFilter = activity.binding.txCategoryFilterName.text.toString()
                val categoryFilterEditor = AppPreferences.sharedPreferences!!.edit()
                categoryFilterEditor.putString("category_filter", selectCategoryFilter)
                categoryFilterEditor.apply()

                // widget theme
                val newValue = activity.themeColor
                val themeEditor = AppPreferences.sharedPreferences!!.edit()
                themeEditor.putInt("widget_theme_tab", newValue)
                themeEditor.apply()

                // update widget
                val appWidgetManager = AppWidgetManager.getInstance(activity)
                val componentName = ComponentName(activity, ToDoListAppWidget::class.java)
                // All widget ids of the provider are collected, so an empty array means no widget
                // is placed and nothing is refreshed. Notifying a data change makes the
                // listViewTask collection in each widget reload its items.
                val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)

                // Notify the widget to refresh the list view
                appWidgetManager.notifyAppWidgetViewDataChanged(
                    appWidgetIds,
                    R.id.listViewTask
                )
                // Update the widget(s): the settings are shared, so every placed widget is redrawn
                // Explicit, so the broadcast reaches the widget provider on Android 8 and later
                val updateIntent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, activity, ToDoListAppWidget::class.java).apply {
                    putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
                }
                activity.sendBroadcast(updateIntent)
                // The activity finishes right after sending, without waiting for the widgets to
                // redraw.
                activity.finish()
            }

            1 -> {
                if (activity.logEvent == 1) AppLog.log("WidgetSettingActivity", "showTimeScopePopup")
               activity.showMoreMenu(activity.binding.txTimeScopeName)
            }

            2 -> {
                // From now on a tap on the time scope row goes through action 3, which shows the
                // time scope menu.
                activity.binding.layoutTimeScope.setOnClickListener(
                    WidgetSettingClickListener(activity, 3)
                )
                if (activity.logEvent == 1) AppLog.log(
                    "WidgetSettingActivity",
                    " showCategoryFilterPopup()"
                )
                val anchorView = activity.binding.txCategoryFilterName
                val popBinding = RecyclerBinding.inflate(
                    activity.getSystemService(LayoutInflater::class.java)!!
                )
                val popupWindow = PopupWindow(
                    popBinding.root,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
                // Focusable lets the popup take key and touch focus, and with a background
                // drawable set, a touch outside closes it, which fires the dismiss listener below.
                popupWindow.isFocusable = true
                popBinding.recyclerView.layoutManager =
                    LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                // The adapter is stored on the activity so the observer below can refresh it; taps
                // on its rows go to WidgetPopupListener together with this popup.
                activity.timeScopeAdapter =
                    CategoryAdapter(activity, WidgetPopupListener(activity, popupWindow))
                popBinding.recyclerView.adapter = activity.timeScopeAdapter
                popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val location = IntArray(2)
                anchorView.getLocationOnScreen(location)
                // The popup's top-left corner is placed at the anchor's screen position with no
                // gravity, so it opens over the category label rather than below it.
                val x = location[0]
                val y = location[1]
                popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                popupWindow.showAtLocation(
                    anchorView,
                    Gravity.NO_GRAVITY,
                    x,
                    y
                )
                // Removed when the popup closes, so each open has one observer; filterCatList gets
                // a copy, not the observed list.
                val categoriesObserver = Observer<List<Category>> { masterItemList ->
                    val tabItemList = mutableListOf<Category>()
                    tabItemList.addAll(masterItemList)
                    Category.filterCatList(tabItemList, activity)
                    activity.timeScopeAdapter.setCategories(tabItemList)
                }
                // observe ties the observer to the activity's lifecycle, and LiveData sends the
                // current value, if any, right away, so the list fills without waiting for a
                // change.
                activity.viewModel.allCategories.observe(activity, categoriesObserver)
                popupWindow.setOnDismissListener { activity.viewModel.allCategories.removeObserver(categoriesObserver) }
            }

            else -> {
                if (activity.logEvent == 1) AppLog.log(
                    "WidgetSettingActivity",
                    "showTimeScopePopup()"
                )
                activity.showMoreMenu(activity.binding.txTimeScopeName)
            }
        }
    }
}
