/*
 * Runs the onboarding slides: three images, titles and descriptions go to SlideAdapter on a
 * ViewPager, whose page changes reach IntroPageListener while the next and skip buttons reach
 * IntroButtonClickListener. openNextScreen ends onboarding by starting either the favorite list or
 * language selection and then finishing this activity.
 */
package com.lantador.tasks.list.reminder.activity

import android.content.Intent
import android.os.Bundle
import listeners.ScreenBackCallback
import app.logging.AppLog
import app.listeners.ActivityBindingFactory
import base.BaseActivity
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.adapter.SlideAdapter
import app.binding.dialog.IntroBinding
import app.listeners.IntroButtonClickListener
import listeners.IntroPageListener
import common.AppPreferences

class IntroActivity : BaseActivity() {
    val binding by lazy { ActivityBindingFactory(this, 4)() as IntroBinding }
    private lateinit var introAdapter: SlideAdapter
    private lateinit var txSlide1: Array<String>
    /**
     * The image, title and description arrays each hold three entries, kept in matching order and
     * length.
     */
    val slideImageIds = intArrayOf(R.drawable.intro_image1, R.drawable.intro_image2, R.drawable.intro_image3)
    private var languageChecked = false
    var logEvent = 0;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        logEvent = AppPreferences.sharedPreferences!!.getInt("Log_Event",0)
        if (logEvent==1){
            AppLog.log("IntroActivity","onCreate")
        }
        AppPreferences.sharedPreferences!!.getBoolean("isIntroCheck", false)
        // Read once here; openNextScreen uses this cached value, so a change to isLngCheck made
        // during onboarding is not seen.
        languageChecked = AppPreferences.sharedPreferences!!.getBoolean("isLngCheck", false)
        txSlide1 = arrayOf(getString(R.string.set_reminder_title), getString(R.string.organized_title), getString(R.string.phone_settings_title))
        val slideDescriptions = arrayOf(getString(R.string.set_reminder_description), getString(R.string.organized_description), getString(R.string.phone_settings_description))
        introAdapter = SlideAdapter(slideImageIds, txSlide1, slideDescriptions)
        binding.viewPager.adapter = introAdapter
        binding.viewPager.addOnPageChangeListener(IntroPageListener(this))
        binding.btnNext.setOnClickListener(IntroButtonClickListener(this, 0))
        binding.btnSkip.setOnClickListener(IntroButtonClickListener(this, 1))
        onBackPressedDispatcher.addCallback(this, ScreenBackCallback(this, 7))
    }
    fun openNextScreen(){
        val intent = if (languageChecked) {
            Intent(this, FavoriteListActivity::class.java)
        } else {
            Intent(this, LanguageActivity::class.java)  }
        startActivity(intent)
        // finish removes the intro from the back stack, so pressing back on the next screen does
        // not return here.
        finish()
    }
}
