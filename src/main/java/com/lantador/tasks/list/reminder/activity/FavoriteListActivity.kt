/*
 * Shows a fixed grid of eight task categories, each a localized name paired with an icon, through
 * CategoryGridAdapter. onCreate inflates the binding, logs when enabled, builds the list, attaches
 * the adapter and then registers the container click handler and the back handler.
 */
package com.lantador.tasks.list.reminder.activity

import android.os.Bundle
import listeners.ScreenBackCallback
import app.logging.AppLog
import app.listeners.ActivityBindingFactory
import base.BaseActivity
import listeners.ScreenClickListener
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.adapter.CategoryGridAdapter
import com.lantador.tasks.list.reminder.model.GridItem
import app.binding.dialog.GridBinding
import common.AppPreferences

class FavoriteListActivity : BaseActivity() {
    /**
     * Built on first access, so the setContentView call in onCreate is what first creates the view
     * hierarchy.
     */
    private val binding by lazy { ActivityBindingFactory(this, 2)() as GridBinding }
    private var logEvent = 0;
    lateinit var gridAdapter: CategoryGridAdapter
    lateinit var gridItem: List<GridItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Logging is on only when the stored Log_Event value is exactly 1; a missing value reads
        // as 0 and keeps it off.
        logEvent = AppPreferences.sharedPreferences!!.getInt("Log_Event",0)
        if (logEvent==1){
            AppLog.log("FavoriteListActivity","onCreate")
        }
        AppPreferences.sharedPreferences!!.getBoolean("isFavorite", false)
        // Names are resolved through getString, so they follow the locale in effect when this
        // activity is created.
        gridItem = listOf(
            GridItem(getString(R.string.education), R.drawable.education),
            GridItem(getString(R.string.personals), R.drawable.personals),
            GridItem(getString(R.string.chores), R.drawable.chores),
            GridItem(getString(R.string.school), R.drawable.school),
            GridItem(getString(R.string.pets), R.drawable.pets),
            GridItem(getString(R.string.shopping), R.drawable.shopping),
            GridItem(getString(R.string.vacation), R.drawable.vacation),
            GridItem(getString(R.string.work), R.drawable.work)
        )
        gridAdapter = CategoryGridAdapter(this, gridItem)
        binding.gridView.adapter = gridAdapter
        binding.container.setOnClickListener(ScreenClickListener(this, 4))

        onBackPressedDispatcher.addCallback(this, ScreenBackCallback(this, 5))
    }
}
