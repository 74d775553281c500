package common

import android.content.SharedPreferences

/**
 * The app's SharedPreferences, set by ReminderApplication when the process starts. The screens read
 * the same object as prefs, sharedPreferences or preferences.
 */
object AppPreferences {

    var sharedPreferences: SharedPreferences? = null

    val prefs: SharedPreferences
        get() = sharedPreferences!!

    val preferences: SharedPreferences?
        get() = sharedPreferences
}
