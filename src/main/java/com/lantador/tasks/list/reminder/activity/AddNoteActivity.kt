/*
 * Opens a screen that shows a task's name and its note text, both taken from the launching Intent,
 * in the layout's hint text and editable field. Back presses and taps on the search icon and the
 * container go to listener objects built with a kind number, all wired in onCreate.
 */
package com.lantador.tasks.list.reminder.activity

import android.os.Bundle
import listeners.ScreenBackCallback
import app.logging.AppLog
import base.BaseActivity
import listeners.ScreenClickListener
import common.AppPreferences
import app.binding.dialog.SearchBarBinding
import app.listeners.BackPressClickListener
import app.listeners.ActivityBindingFactory

class AddNoteActivity : BaseActivity() {

    val binding by lazy {
        // Created on first use in setContentView and cast to SearchBarBinding; a different binding
        // type from the factory's kind 1 throws there.
        ActivityBindingFactory(this, 1)() as SearchBarBinding
    }

    var taskName: String? = null
    var noteText: String? = null
    var logEventFlag = LOG_DISABLED

    companion object {
        private const val LOG_DISABLED = 0  // Logging disabled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        //  Load Log Setting
        logEventFlag = AppPreferences.prefs!!.getInt("Log_Event", LOG_DISABLED)

        //  Log Screen
        if (logEventFlag == 1) {
            AppLog.log("AddNoteActivity", "onCreate")
        }

        // Get data from Intent
        taskName=intent.getStringExtra("task_name")
        noteText=intent.getStringExtra("note_text")

        // A missing extra leaves null, which TextView.setText shows as empty text.
        binding.hintText.setText(taskName)
        binding.searchField.setText(noteText)

        val onBackPressedCallback = ScreenBackCallback(this,3)
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        binding.searchIcon.setOnClickListener(BackPressClickListener(onBackPressedCallback, 2))

        binding.container.setOnClickListener(ScreenClickListener(this, 1))
    }
}
