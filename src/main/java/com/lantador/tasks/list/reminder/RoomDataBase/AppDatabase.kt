/*
 * The Room database over Category, built once per process and shared; screens reach categories
 * through categoryDao().
 */
package com.lantador.tasks.list.reminder.RoomDataBase

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * The app's one database: category_table, each category holding its tasks. AppDatabase_Impl is its
 * schema.
 */
@Database(entities = [Category::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun categoryDao(): CategoryDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {
            // The second check under the lock makes two racing threads build only one database,
            // and the volatile field makes the built instance visible to every thread.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "category_database")
                    .build()
                    .also { INSTANCE = it }
            }
        }
    }
}
