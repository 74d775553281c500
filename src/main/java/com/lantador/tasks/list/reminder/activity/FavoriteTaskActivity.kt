/*
 * Lists categories from the Room database in a vertical RecyclerView and wires this screen's back
 * handling and result launcher. onCreate builds a Repository over the category DAO, wraps it in a
 * MainViewModel and observes its allCategories data with this activity as lifecycle owner, handing
 * updates to CategoryListObserver through FunctionObserverAdapter.
 */
package com.lantador.tasks.list.reminder.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import app.logging.AppLog
import base.BaseActivity
import listeners.ScreenClickListener
import com.lantador.tasks.list.reminder.RoomDataBase.AppDatabase
import com.lantador.tasks.list.reminder.RoomDataBase.MainViewModel
import com.lantador.tasks.list.reminder.RoomDataBase.Repository
import com.lantador.tasks.list.reminder.adapter.TaskAdapter2
import app.binding.dialog.ListItemBinding
import handlers.ActivityRef
import listeners.BackPressCallback
import app.listeners.ActivityBindingFactory
import app.listeners.BackPressClickListener
import app.listeners.CategoryListObserver
import app.listeners.FunctionObserverAdapter
import common.AppPreferences
import wrappers.CallbackAdapter

class FavoriteTaskActivity : BaseActivity() {
    lateinit var viewModel: MainViewModel
    val binding by lazy { ActivityBindingFactory(this, 3).invoke() as ListItemBinding }
    lateinit var favoriteTaskAdapter: TaskAdapter2
    lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    var logEvent = 0;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        logEvent = AppPreferences.sharedPreferences!!.getInt("Log_Event",0)
        if (logEvent==1){
            AppLog.log("FavoriteTaskActivity","onCreate")
        }
        val repository = Repository(AppDatabase.getDatabase(this).categoryDao(),this)
        // A new view model is built on every onCreate, so nothing held in it survives a
        // configuration change.
        viewModel = MainViewModel(repository)
        // RecyclerView Setup
        favoriteTaskAdapter = TaskAdapter2(ActivityRef(this, 22))
        // Without a layout manager the RecyclerView lays out no items.
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = favoriteTaskAdapter
        viewModel.allCategories.observe(
            this,
            FunctionObserverAdapter(3, CategoryListObserver(this, 2))
        )
        val backPressCallback = BackPressCallback(this, 1)
        onBackPressedDispatcher.addCallback(this, backPressCallback)
        binding.icon.setOnClickListener(ScreenClickListener(backPressCallback, 5))
        // OnBackPressedDispatcher tries the most recently added enabled callback first, so
        // closeCallback is consulted before backPressCallback.
        val closeCallback = BackPressCallback(this, 0)
        onBackPressedDispatcher.addCallback(this, closeCallback)
        binding.icon.setOnClickListener(BackPressClickListener(closeCallback, 3))
        // Registration happens inside onCreate, before the activity is started, which the activity
        // result API requires.
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackAdapter(this, 18))
    }
}
