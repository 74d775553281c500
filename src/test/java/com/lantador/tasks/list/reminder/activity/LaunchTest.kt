/*
 * Checks under Robolectric where the launcher entry leads. It starts the splash screen from the
 * package's launch intent, runs the main looper past the splash delay and reads the next activity
 * the application was asked to start. A fresh install must land on the intro screen, while
 * preferences marking intro and language as seen send the user to home. Each launch also raises
 * the stored "Log_Event" count by one.
 */
package com.lantador.tasks.list.reminder.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.lantador.tasks.list.reminder.ReminderApplication
import common.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    private val app = RuntimeEnvironment.getApplication() as ReminderApplication

    /** Starts the launcher activity the way the launcher does and returns it with what it opened after the splash delay. */
    private fun launch(): Pair<Activity, Intent?> {
        // The launch intent comes from the manifest's launcher entry, and the !! fails the test if
        // none is declared.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, intent).setup().get()
        // Idling 500 ms and asserting nothing started, then 600 ms more, pins the splash delay
        // between 500 and 1100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertNull("nothing opens before the splash delay", shadowOf(app).peekNextStartedActivity())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        return splash to shadowOf(app).nextStartedActivity
    }

    @Test
    fun freshInstallGoesFromSplashToIntro() {
        val (splash, next) = launch()
        assertEquals(IntroActivity::class.java.name, next!!.component!!.className)
        assertTrue(splash.isFinishing)
        // Fresh preferences read the default 0, so one launch leaves 1.
        assertEquals(1, AppPreferences.prefs.getInt("Log_Event", 0))
    }

    @Test
    fun returningUserGoesToHome() {
        // commit writes at once, so the splash screen reads these values when it starts.
        AppPreferences.prefs.edit().putBoolean("isIntroCheck", true).putBoolean("isLngCheck", true)
            .putInt("Log_Event", 3).commit()
        val (_, next) = launch()
        assertEquals(HomeActivity::class.java.name, next!!.component!!.className)
        // The seeded 3 plus this launch gives 4.
        assertEquals(4, AppPreferences.prefs.getInt("Log_Event", 0))
        // Home itself opens on that intent
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        // Home must stay open when built from the intent the splash screen sent.
        assertTrue(!home.isFinishing)
    }
}
