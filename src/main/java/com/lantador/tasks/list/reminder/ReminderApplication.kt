package com.lantador.tasks.list.reminder

import android.app.Application
import com.lantador.tasks.list.reminder.RoomDataBase.AppDatabase
import com.lantador.tasks.list.reminder.RoomDataBase.Repository
import common.AppPreferences
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Sets up the app's SharedPreferences before any screen reads them, then seeds the default
 * categories on the first start.
 */
class ReminderApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        AppPreferences.sharedPreferences = getSharedPreferences("${packageName}_preferences", MODE_PRIVATE)
        val repository = Repository(AppDatabase.getDatabase(this).categoryDao(), this)
        MainScope().launch { repository.insertDefaultCategoriesIfNeeded() }
    }
}
