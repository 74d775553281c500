package com.lantador.tasks.list.reminder

import android.content.Context
import android.os.Looper
import androidx.lifecycle.LiveData
import com.lantador.tasks.list.reminder.RoomDataBase.AppDatabase
import org.robolectric.Shadows.shadowOf

/** The database is one per process: closes it so that the next test starts with a new one. */
fun resetDatabase(context: Context) {
    AppDatabase.getDatabase(context).close()
    AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
}

/** Runs the main looper until Room's LiveData has delivered a value that matches. */
fun <T> LiveData<T>.await(until: (T) -> Boolean = { true }): T {
    observeForever { }
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        val value = value
        if (value != null && until(value)) return value
        check(System.currentTimeMillis() < deadline) { "no matching value: $value" }
        Thread.sleep(10)
    }
}

/** Runs the main looper until [check] holds. */
fun waitUntil(what: String, check: () -> Boolean) {
    repeat(1000) { shadowOf(Looper.getMainLooper()).idle(); if (check()) return; Thread.sleep(10) }
    throw AssertionError("timed out: $what")
}
