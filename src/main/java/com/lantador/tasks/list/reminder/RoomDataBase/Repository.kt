/*
 * Gives the rest of the app access to categories by forwarding each call to CategoryDao. The
 * suspend methods must run inside a coroutine. insertDefaultCategoriesIfNeeded seeds nine built-in
 * categories once, keeping a boolean in AppPreferences.sharedPreferences so that later launches
 * skip seeding. That preference object must be set before the call, or the `!!` throws a
 * NullPointerException.
 */
package com.lantador.tasks.list.reminder.RoomDataBase

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import com.lantador.tasks.list.reminder.R
import common.AppPreferences

class Repository(private val categoryDao: CategoryDao, private val context: Context) {

    suspend fun insertCategory(category: Category) {
        categoryDao.insertCategory(category)
    }

    suspend fun deleteCategoryWithTasks(categoryId: Int) {
        categoryDao.deleteCategoryById(categoryId)
    }

    fun getAllCategories(): LiveData<List<Category>> {
        return categoryDao.getAllCategories()
    }

    /**
     * The return type is inferred from CategoryDao.getCategoryById, so it changes if the DAO's
     * signature changes.
     */
    suspend fun getCategoryById(categoryId: Int) = categoryDao.getCategoryById(categoryId)

    suspend fun updateCategory(category: Category) {
        categoryDao.updateCategory(category)
    }



    /**
     * The flag is written only after every insert returns. If an insert throws first, the flag
     * stays false and the next call seeds again.
     */
    suspend fun insertDefaultCategoriesIfNeeded() {
        val prefs = AppPreferences.sharedPreferences!!
        val isInserted = prefs.getBoolean("default_categories_inserted", false)
      Log.d("CHECK_INSERT_VALUE", "insertDefaultCategoriesIfNeeded: $isInserted ")
        if (!isInserted) {
            insertDefaultCategories()
            val editor = AppPreferences.sharedPreferences!!.edit()
            editor.putBoolean("default_categories_inserted", true)
            // apply() updates the in-memory value at once and writes to disk in the background, so
            // a second call in the same process sees true.
            editor.apply()



        }
    }

    private suspend fun insertDefaultCategories() {
        // Names come from string resources at insert time, so they are stored in the language of
        // the device locale at first launch.
        val categories = listOf(
            Category(0, R.drawable.ic_category, context.getString(R.string.basic), emptyList()),
            Category(0, R.drawable.images_android, context.getString(R.string.android), emptyList()),
            Category(0, R.drawable.ui_ux, context.getString(R.string.ui_ux), emptyList()),
            Category(0, R.drawable.development, context.getString(R.string.development), emptyList()),
            Category(0, R.drawable.social, context.getString(R.string.social), emptyList()),
            Category(0, R.drawable.interview, context.getString(R.string.interview), emptyList()),
            Category(0, R.drawable.travel, context.getString(R.string.travel), emptyList()),
            Category(0, R.drawable.fast_news, context.getString(R.string.fast_news), emptyList()),
            Category(0, R.drawable.personel, context.getString(R.string.personal), emptyList())
        )
        for (category in categories) {
            categoryDao.insertCategory(category)
        }
    }

}
