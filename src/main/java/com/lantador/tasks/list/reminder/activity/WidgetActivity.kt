/*
 * Small screen that inflates a status-row layout and logs its creation when the Log_Event
 * preference is 1. A tap on the container goes to a screen click listener, and a tap on the icon
 * goes through the same callback that handles the system back press, so both exits behave alike.
 */
package com.lantador.tasks.list.reminder.activity

import android.os.Bundle
import listeners.ScreenBackCallback
import listeners.ScreenClickListener
import app.logging.AppLog
import base.BaseActivity
import app.binding.dialog.StatusRowBinding
import app.listeners.ActivityBindingFactory
import app.listeners.BackPressClickListener
import common.AppPreferences

class WidgetActivity : BaseActivity() {


    var logEvent = DEFAULT_ZERO
    val binding = lazy(ActivityBindingFactory(this, 9))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView((binding.value as StatusRowBinding).root)

        logEvent = AppPreferences.sharedPreferences!!.getInt("Log_Event", 0)
        if (logEvent == 1) {
            AppLog.log("WidgetActivity", "onCreate")
        }

        (binding.value as StatusRowBinding).container.setOnClickListener(ScreenClickListener(this, 9))

        // Also passed to the icon's click listener below, so one handler serves both the back
        // press and the icon tap.
        val backPressHandler = ScreenBackCallback(this, 13)

        onBackPressedDispatcher.addCallback(this, backPressHandler)

        (binding.value as StatusRowBinding).icon.setOnClickListener(BackPressClickListener(backPressHandler, 8))
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }


}
