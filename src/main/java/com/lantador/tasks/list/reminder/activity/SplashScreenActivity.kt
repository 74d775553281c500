/*
 * Runs the launch screen: it installs the system splash, draws edge to edge under a transparent
 * status bar with dark icons, and shows a two-colour title. It also advances the shared
 * "Log_Event" launch counter that other screens read and loads the intro and language flags into
 * fields. Finally it posts SplashRunnable to the main looper to run one second later, after
 * onCreate has returned.
 */
package com.lantador.tasks.list.reminder.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.View
import android.view.WindowManager
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowInsetsControllerCompat
import listeners.ScreenBackCallback
import app.binding.dialog.TitleBinding as SplashBinding
import app.listeners.ActivityBindingFactory
import com.lantador.tasks.list.reminder.R
import app.logging.AppLog
import base.BaseActivity
import androidx.core.content.ContextCompat
import runnables.SplashRunnable
import common.AppPreferences

@SuppressLint("CustomSplashScreen")
class SplashScreenActivity : BaseActivity() {

    /**
     * Filled from preferences in onCreate before SplashRunnable is posted, so they hold the stored
     * values by the time it runs.
     */
    var isLngCheck = false
    var isIntroCheck = false
    var logEvent: Int = defaultLogEvent
    val binding by lazy {
        ActivityBindingFactory(this, 7)() as SplashBinding
    }

    companion object{
        const val defaultLogEvent=0
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Must come before super.onCreate, as the androidx splash screen library requires.
        installSplashScreen()

        // Fully transparent status bar with the layout drawn behind it
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.attributes.also {
            // The translucent-status bit is cleared so that the statusBarColor set below takes
            // effect.
            it.flags =
                it.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.inv()
            window.attributes = it
        }

        window.statusBarColor = Color.TRANSPARENT
        // Light status bars mean dark icons, which stay readable over the transparent bar.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true

        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val sharedPreferences = AppPreferences.prefs!!
        logEvent = sharedPreferences.getInt("Log_Event", defaultLogEvent)
        // Launch counter; only the launch that finds it at zero is logged
        val edit = sharedPreferences.edit()
        // logEvent keeps the value read; for example, a read of 3 stores 4 while the check below
        // still compares 3.
        edit.putInt("Log_Event", logEvent + 1)
        edit.apply()

        if(logEvent==0){
            AppLog.log("SplashScreenActivity","onCreate")
        }

        isIntroCheck = sharedPreferences.getBoolean("isIntroCheck",false)
        isLngCheck = sharedPreferences.getBoolean("isLngCheck",false)
        sharedPreferences.getBoolean("isFavorite",false)

        // Runs on the main looper 1000 ms after posting, so it always comes after this method
        // finishes.
        Handler(Looper.getMainLooper()).postDelayed(SplashRunnable(this, 8), 1000)

        // Each word is wrapped in its own font tag with a colour from resources, and the markup is
        // then parsed into styled text.
        val colored = "<font color='${ContextCompat.getColor(this, R.color.black)}'>" +
                "${getString(R.string.clocker)}</font> " +
                "<font color='${ContextCompat.getColor(this, R.color.colorEndGradient)}'>" +
                "${getString(R.string.planner)}</font>"

        val result = Html.fromHtml(colored, Html.FROM_HTML_MODE_LEGACY)
        binding.titleText.text = result

        onBackPressedDispatcher.addCallback(this,ScreenBackCallback(this,10))
    }
}
