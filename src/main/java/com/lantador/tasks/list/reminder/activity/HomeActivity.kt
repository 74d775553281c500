/*
 * Hosts the main screen: a non-swipeable pager built from category names saved in preferences,
 * click targets that each route through HomeDrawerClickListener with a distinct index, and an
 * in-app update check. onCreate first sets up a transparent edge-to-edge status bar, then inflates
 * the layout, restores the saved categories, observes the Room category list and, only on a
 * validated network, queries the Play update manager. openAddNewTask gates task creation on
 * exact-alarm permission, and onResume refreshes the pager.
 */
package com.lantador.tasks.list.reminder.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import listeners.ScreenBackCallback
import androidx.activity.result.contract.ActivityResultContracts
import app.logging.AppLog
import base.BaseActivity
import callbacks.AppUpdateResultCallback
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.AppDatabase
import com.lantador.tasks.list.reminder.RoomDataBase.Category
import com.lantador.tasks.list.reminder.RoomDataBase.MainViewModel
import com.lantador.tasks.list.reminder.RoomDataBase.Repository
import com.lantador.tasks.list.reminder.adapter.ReminderPagerAdapter
import app.binding.dialog.DrawerBinding
import app.listeners.HomeUpdateAndFilter as AppUpdateHandler
import app.listeners.CategoryListObserver
import app.listeners.FunctionObserverAdapter
import app.listeners.HomeLayoutProvider as HomeCallbacks
import app.listeners.HomeDrawerClickListener
import app.listeners.HomeLayoutProvider
import common.AppPreferences
import app.util.AppUtils
import wrappers.CallbackAdapter

class HomeActivity : BaseActivity() {
    val binding by lazy { HomeLayoutProvider(this, 0)() as DrawerBinding }
    /**
     * Registered as a property initializer, so the launcher exists before the activity reaches
     * STARTED, as registerForActivityResult requires.
     */
    val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), AppUpdateResultCallback(19))
    private var retryCount = 0
    var logEvent = 0;
    lateinit var viewModel: MainViewModel
    var selectedCategories: List<Category>? = null
    private lateinit var viewPagerAdapter: ReminderPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate and setContentView so the first layout pass already extends
        // behind the status bar.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        val lp = window.attributes
        // FLAG_TRANSLUCENT_STATUS must be cleared, otherwise the system draws its own translucent
        // scrim and ignores the statusBarColor set below.
        lp.flags = lp.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.inv()
        window.attributes = lp
        window.statusBarColor = android.graphics.Color.TRANSPARENT
        // Switches the status bar icons to dark so they stay visible over the transparent bar.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        logEvent = AppPreferences.sharedPreferences!!.getInt("Log_Event",0)
        if (logEvent==1){
            AppLog.log("HomeActivity","onCreate")
        }
        // The default "[]" makes a missing preference parse to an empty list, and the elvis
        // fallback covers JSON that decodes to null. For example, ["Work","School"] gives a
        // two-entry list handed to the pager adapter.
        val selectedCategoriesJson = AppPreferences.sharedPreferences!!.getString("selected_categories", "[]")
        val selectedCategories: ArrayList<String> =
            Gson().fromJson<ArrayList<String>>(selectedCategoriesJson, object : TypeToken<ArrayList<String>>() {}.type)
                ?: ArrayList()
        viewPagerAdapter = ReminderPagerAdapter(this, selectedCategories)
        binding.pager.adapter = viewPagerAdapter
        // Swiping is disabled, so page changes can only come from code.
        binding.pager.isUserInputEnabled = false
        binding.rlTask.setOnClickListener(HomeDrawerClickListener(this, 12))
        binding.topPanel.setOnClickListener(HomeDrawerClickListener(this, 0))
        val repository = Repository(AppDatabase.getDatabase(this).categoryDao(),this)
        viewModel = MainViewModel(repository)
        viewModel.allCategories.observe(
            this,
            FunctionObserverAdapter(4, CategoryListObserver(this, 3))
        )
        updateTabColors(binding.rlTask)
        binding.menuIcon.setOnClickListener(HomeDrawerClickListener(this, 1))
        binding.contentContainer.setOnClickListener(HomeDrawerClickListener(this, 2))
        binding.profileIcon.setOnClickListener(HomeDrawerClickListener(this, 3))
        binding.toolbar.llTemplates.setOnClickListener(HomeDrawerClickListener(this, 4))
        binding.toolbar.llFavoriteList.setOnClickListener(HomeDrawerClickListener(this, 5))
        binding.toolbar.llFavoriteTask.setOnClickListener(HomeDrawerClickListener(this, 6))
        binding.toolbar.llCompleted.setOnClickListener(HomeDrawerClickListener(this, 7))
        binding.toolbar.llBackup.setOnClickListener(HomeDrawerClickListener(this, 8))
        binding.toolbar.llReminders.setOnClickListener(HomeDrawerClickListener(this, 9))
        binding.toolbar.llTrash.setOnClickListener(HomeDrawerClickListener(this, 10))
        val versionName  = packageManager.getPackageInfo(packageName, 0).versionName
        binding.toolbar.tvVersion.text = getString(R.string.v,versionName)
        binding.toolbar.llLanguage.setOnClickListener(HomeDrawerClickListener(this, 11))
        onBackPressedDispatcher.addCallback(this, ScreenBackCallback(this, 6))
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val networkCapabilities = connectivityManager?.activeNetwork
            ?.let { connectivityManager.getNetworkCapabilities(it) }
        // NET_CAPABILITY_VALIDATED means the system has confirmed internet access, so the update
        // query is skipped offline or behind a captive portal.
        val isConnected = networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true
        if (isConnected) {
            val appUpdateManager = AppUpdateManagerFactory.create(this)
            val appUpdateInfoTask = appUpdateManager.appUpdateInfo
            // appUpdateInfo completes asynchronously; the success listener runs later, so nothing
            // after this line can rely on its result.
            appUpdateInfoTask.addOnSuccessListener(CallbackAdapter(AppUpdateHandler(0, appUpdateManager, this), 19))
        }
    }

    /**
     * Checks AppUtils.canScheduleExactAlarms2 first: when it is true, AddNewTaskActivity starts
     * from this activity; otherwise a long toast asks for the permission and
     * AppUtils.requestExactAlarmPermission runs, so the user has to tap again after granting it.
     */
    fun openAddNewTask(activity: Activity) {
        if (AppUtils.canScheduleExactAlarms2(activity)) {
            startActivity(Intent(this, AddNewTaskActivity::class.java))
        } else {
            Toast.makeText(
                activity, getText(R.string.please_enable_the_permission_to_proceed),
                Toast.LENGTH_LONG
            ).show()
            AppUtils.requestExactAlarmPermission(activity)
        }
    }

    override fun onResume() {
        super.onResume()
        // Notifying the pager adapter makes its pages rebind when the user returns, picking up
        // data changed while another activity was in front.
        if (binding.pager.adapter != null) {
            binding.pager.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Resets both icon and text pairs to buttonText, then colors one pair taskRed by the tab's id:
     * iv_settings marks settingsIcon and subtitleText, iv_add marks searchIcon and titleText, and
     * any other id leaves both pairs reset.
     */
    fun updateTabColors(selectedTab: View) {
        // Clear color filters
        binding.settingsIcon.clearColorFilter()
        binding.subtitleText.setTextColor(ContextCompat.getColor(this, R.color.buttonText))
        binding.searchIcon.clearColorFilter()
        binding.titleText.setTextColor(ContextCompat.getColor(this, R.color.buttonText))
        when (selectedTab.id) {
            R.id.iv_settings -> {
                binding.settingsIcon.setColorFilter(
                    ContextCompat.getColor(
                        this,
                        R.color.taskRed
                    )
                )
                binding.subtitleText.setTextColor(ContextCompat.getColor(this, R.color.taskRed))
            }
            R.id.iv_add -> {
                binding.searchIcon.setColorFilter(ContextCompat.getColor(this, R.color.taskRed))
                binding.titleText.setTextColor(ContextCompat.getColor(this, R.color.taskRed))
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray,) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result goes to AppUtils.handlePermissionResult together with a lambda that invokes a
        // HomeLayoutProvider, imported here as HomeCallbacks, built with this activity and 1.
        AppUtils.handlePermissionResult(requestCode, this@HomeActivity) { HomeCallbacks(this, 1)() }
    }

}
