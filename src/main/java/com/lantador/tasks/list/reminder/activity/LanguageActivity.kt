/*
 * Lets the user pick an app language from nine fixed entries in a vertical RecyclerView, with the
 * saved code preselected. onCreate reads the saved code and the launch flag, builds the list,
 * configures LanguageAdapter with this activity as context and an ActivityRef listener, and shows
 * the top icon only when the screen is opened from settings.
 */
package com.lantador.tasks.list.reminder.activity

import android.os.Bundle
import android.view.View
import listeners.ScreenBackCallback
import androidx.recyclerview.widget.LinearLayoutManager
import app.logging.AppLog
import app.listeners.ActivityBindingFactory
import base.BaseActivity
import listeners.ScreenClickListener
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.adapter.LanguageAdapter
import com.lantador.tasks.list.reminder.model.LanguageModel
import app.binding.dialog.ItemListBinding
import handlers.ActivityRef
import app.listeners.BackPressClickListener
import common.AppPreferences

class LanguageActivity : BaseActivity() {
    private val binding by lazy { ActivityBindingFactory(this, 5)() as ItemListBinding }
    private lateinit var languageAdapter: LanguageAdapter
    lateinit var lngCodeCheck: String
    var isFromSettings: Boolean = false
    val languages = arrayListOf<LanguageModel>()
    private var logEvent = 0;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        logEvent = AppPreferences.sharedPreferences!!.getInt("Log_Event",0)
        if (logEvent==1){
            AppLog.log("LanguageActivity","onCreate")
        }

        // A missing or null Check_code value becomes an empty string, which the check below turns
        // into "en".
        lngCodeCheck = (AppPreferences.sharedPreferences!!.getString("Check_code", "") ?: "")
        // IsFromSetting defaults to false, so launches without the extra hide the icon.
        isFromSettings = intent.getBooleanExtra("IsFromSetting",false)

        languages.apply {
            add(LanguageModel(getString(R.string.english), "en", R.drawable.ic_us))
            add(LanguageModel(getString(R.string.french), "fr", R.drawable.ic_fr))
            add(LanguageModel(getString(R.string.german), "de", R.drawable.ic_de))
            add(LanguageModel(getString(R.string.hindi), "hi", R.drawable.ic_in))
            add(LanguageModel(getString(R.string.chinese), "zh", R.drawable.ic_zh))
            add(LanguageModel(getString(R.string.indonesian), "in", R.drawable.ic_indonesian))
            add(LanguageModel(getString(R.string.portuguese), "pt", R.drawable.ic_portuguese))
            add(LanguageModel(getString(R.string.russian), "ru", R.drawable.ic_russian))
            add(LanguageModel(getString(R.string.spanish), "es", R.drawable.ic_spanish))
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // An empty code means nothing has been saved yet, so English is preselected.
        if (lngCodeCheck.isEmpty()) {
            lngCodeCheck = "en"
           }
        // The properties are set inside apply on the new adapter, so they are in place before it
        // is attached to the RecyclerView below.
        languageAdapter = LanguageAdapter().apply {
            context = this@LanguageActivity
            this.languages = this@LanguageActivity.languages
            this.selectedCode = lngCodeCheck
            this.listener = ActivityRef(this@LanguageActivity, 23)
        }
        binding.recyclerView.adapter = languageAdapter
        binding.container.setOnClickListener(ScreenClickListener(this, 6))
        // Visibility and clickability change together: the icon is visible and clickable only when
        // the activity is launched with IsFromSetting true.
        if (isFromSettings) {
            binding.icon.visibility = View.VISIBLE
            binding.icon.isClickable = true
        } else {
            binding.icon.visibility = View.GONE
            binding.icon.isClickable = false
        }
        val backPressHandler = ScreenBackCallback(this, 8)
        onBackPressedDispatcher.addCallback(this, backPressHandler)
        // The icon's listener receives the same ScreenBackCallback that is registered for system
        // back.
        binding.icon.setOnClickListener(BackPressClickListener(backPressHandler, 4))

    }
}
