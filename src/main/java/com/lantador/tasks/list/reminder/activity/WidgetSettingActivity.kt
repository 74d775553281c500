/*
 * Settings screen for the widget: theme color, time scope (today or all dates), category filter
 * and a switch mode, all read from AppPreferences when the screen opens. onCreate shows the saved
 * values, selects the saved color in a horizontal six-color picker, and fills itemList for the
 * custom-list adapter by observing all categories through TaskFilterCallback. The time-scope and
 * category values reach that filter through the text views, so those must be set before
 * observeCategories runs. showMoreMenu opens a popup over an anchor view listing the two time
 * scopes, with the current one marked.
 */
package com.lantador.tasks.list.reminder.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import listeners.ScreenBackCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import handlers.ActivityRef
import listeners.SwitchCheckedListener
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.AppDatabase
import com.lantador.tasks.list.reminder.RoomDataBase.MainViewModel
import com.lantador.tasks.list.reminder.RoomDataBase.Repository
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.adapter.CategoryAdapter
import com.lantador.tasks.list.reminder.adapter.ColorAdapter
import com.lantador.tasks.list.reminder.adapter.CustomListAdapter
import com.lantador.tasks.list.reminder.adapter.MoreAdapter
import com.lantador.tasks.list.reminder.model.ColorItem
import com.lantador.tasks.list.reminder.model.MoreItem
import app.logging.AppLog
import base.BaseActivity
import androidx.core.content.ContextCompat
import app.binding.dialog.RecyclerBinding
import app.binding.dialog.WidgetSettingBinding
import java.util.Calendar
import app.listeners.ActivityBindingFactory
import app.listeners.BackPressClickListener
import app.listeners.FunctionObserverAdapter
import app.listeners.TaskFilterCallback
import app.listeners.WidgetPopupListener
import app.listeners.WidgetSettingClickListener
import common.AppPreferences

class WidgetSettingActivity : BaseActivity() {


    /**
     * The same list instance is cleared in observeCategories and given to CustomListAdapter, so
     * its contents and the adapter's rows are one list.
     */
    val itemList = ArrayList<Task>()
    /**
     * Holds a color resource id, not a color value; it is resolved through
     * ContextCompat.getColor.
     */
    var themeColor = 0
    /**
     * Holds the displayed label text, not a key; showMoreMenu finds the selected row by comparing
     * it with each item's localized text.
     */
    lateinit var timeScope: String
    lateinit var categoryFilter: String
    lateinit var viewModel: MainViewModel


    lateinit var colorList: List<ColorItem>
    lateinit var timeScopeAdapter: CategoryAdapter
    lateinit var colorAdapter: ColorAdapter
    lateinit var customListAdapter: CustomListAdapter
    val bindingLazy = lazy(ActivityBindingFactory(this, 10))
    /**
     * Copy of categoryFilter as it was when the screen opened.
     */
    lateinit var savedCategoryFilter: String
    lateinit var moreAdapter: MoreAdapter
    var isSwitchMode = false
    lateinit var moreItems: List<MoreItem>
    var logEvent = DEFAULT_ZERO

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        logEvent = AppPreferences.sharedPreferences!!.getInt("Log_Event", DEFAULT_ZERO)
        if (logEvent == 1) {
            AppLog.log("WidgetSettingActivity", "onCreate")
        }

        val database = AppDatabase.getDatabase(this).categoryDao()
        viewModel = MainViewModel(Repository(database, this))
        // Falls back to R.color.colorPrimary, the first entry of colorList, when nothing is saved.
        themeColor =
            (AppPreferences.sharedPreferences!!.getInt("widget_theme_tab", R.color.colorPrimary))

        // The defaults are the localized "today" and "all tasks" labels. A null from the
        // preference becomes "".
        timeScope = AppPreferences.sharedPreferences!!.getString(
            "time_scope",
            getString(R.string.today)
        ) ?: ""

        categoryFilter =
            AppPreferences.sharedPreferences!!.getString(
                "category_filter",
                getString(R.string.all_tasks)
            )
                ?: ""

        isSwitchMode = AppPreferences.sharedPreferences!!.getBoolean("check_switch_mode", false)

        binding.colorPreview.setBackgroundColor(ContextCompat.getColor(this, themeColor))

        binding.timeScopeText.text = timeScope

        binding.categoryFilterText.isSelected = true
        binding.categoryFilterText.text = categoryFilter
        savedCategoryFilter = categoryFilter

        binding.colorRecycler.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        // The list order sets each color's adapter position, and position 0 is the fallback
        // selection.
        colorList = listOf(*
            arrayOf(
                ColorItem(R.color.colorPrimary),
                ColorItem(R.color.colorPrimary1),
                ColorItem(R.color.colorPrimary2),
                ColorItem(R.color.colorPrimary3),
                ColorItem(R.color.colorPrimary4),
                ColorItem(R.color.colorPrimary5)
            )
        )

        // Falls back to the first color when the saved one is not in the list
        val selectedColorIndex =
            colorList.indexOfFirst { it.selectColor == themeColor }.takeIf { it >= 0 } ?: 0

        colorAdapter = ColorAdapter(this, colorList, ActivityRef(this, 25))

        // Both the old and the new positions are notified so each row redraws its selected state.
        val previousColor = colorAdapter.selectedPosition
        colorAdapter.selectedPosition = selectedColorIndex
        colorAdapter.notifyItemChanged(previousColor)
        colorAdapter.notifyItemChanged(colorAdapter.selectedPosition)

        binding.colorRecycler.adapter = colorAdapter
        // Reads timeScopeText and categoryFilterText, so it must run after those are filled above.
        observeCategories()
        customListAdapter = CustomListAdapter(this, itemList)
        binding.customListRecycler.adapter = customListAdapter

        binding.timeScopeButton.setOnClickListener(WidgetSettingClickListener(this, 1))

        binding.categoryButton.setOnClickListener(WidgetSettingClickListener(this, 2))
        val backPressCallback = ScreenBackCallback(this, 14)
        onBackPressedDispatcher.addCallback(this, backPressCallback)

        binding.saveButton.setOnClickListener(BackPressClickListener(backPressCallback, 9))

        // Set before the listener is attached at the end of onCreate, so restoring the saved state
        // does not fire SwitchCheckedListener.
        if (isSwitchMode) {
            binding.switchMode.isChecked = true
        } else {
            binding.switchMode.isChecked = false
        }

        binding.switchMode.setOnCheckedChangeListener(SwitchCheckedListener(this, 1))

        binding.menuButton.setOnClickListener(WidgetSettingClickListener(this, 0))
    }



    val binding: WidgetSettingBinding
        get() = bindingLazy.value as WidgetSettingBinding


    /**
     * The filter takes the texts and today's start as they are at call time; each call clears
     * itemList and adds another observer tied to this activity's lifecycle.
     */
    fun observeCategories() {
        val timeScopeValue = binding.timeScopeText.text.toString()
        val categoryFilterValue = binding.categoryFilterText.text.toString()

        val currentCal = Calendar.getInstance().apply {
            timeInMillis = System.currentTimeMillis()
            set(Calendar.HOUR_OF_DAY, DEFAULT_ZERO)
            set(Calendar.MINUTE, DEFAULT_ZERO)
            set(Calendar.SECOND, DEFAULT_ZERO)
            set(Calendar.MILLISECOND, DEFAULT_ZERO)
        }
        // Local midnight today, e.g. a call at 15:30 gives 00:00:00.000 of the same day.
        val todayStartMillis = currentCal.timeInMillis

        itemList.clear()

        viewModel.allCategories.observe(this, FunctionObserverAdapter(6,

            TaskFilterCallback(categoryFilterValue, this, timeScopeValue, todayStartMillis)
        ))
    }


    fun showMoreMenu(anchor: View) {

        val rListBinding = RecyclerBinding.inflateDoneList(this.getSystemService(LayoutInflater::class.java))
        val popupView = rListBinding.root

        val popupWindow = PopupWindow(popupView, WRAP_CONTENT, WRAP_CONTENT)
        // Lets the popup take focus and key input while it is open.
        popupWindow.isFocusable = true

        moreItems = listOf(*
            arrayOf(
                MoreItem(R.string.today),
                MoreItem(R.string.all_date)
            )
        )

        // Gives -1 when the stored text matches neither label, e.g. when it was saved under
        // another language.
        val selectedIndex = moreItems.indexOfFirst { getText(it.txmore) == timeScope }

        moreAdapter = MoreAdapter(moreItems, WidgetPopupListener(this, popupWindow))

        val previous = moreAdapter.selectedPosition

        moreAdapter.selectedPosition = selectedIndex

        // Rows are redrawn only when the marked position changes.
        if (previous != selectedIndex) {
            moreAdapter.notifyItemChanged(previous)
            moreAdapter.notifyItemChanged(moreAdapter.selectedPosition)
        }
        rListBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        rListBinding.recyclerView.adapter = moreAdapter

        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        val x = location[0]
        val y = location[1]
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // With NO_GRAVITY, x and y are the popup's top-left corner, so it opens over the anchor's
        // top-left corner.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y)
    }


    companion object {
        const val DEFAULT_ZERO = 0
    }


}
