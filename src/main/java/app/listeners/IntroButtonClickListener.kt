/*
 * Drives the intro screen's buttons. Action 0 ("next") advances the view pager one page and
 * finishes only from the last page. Any other action ("skip") finishes at once. Finishing saves
 * isIntroCheck as true in AppPreferences and calls openNextScreen. Logging runs only when the
 * activity's logEvent flag is 1.
 */
package app.listeners

import android.view.View
import app.logging.AppLog
import common.AppPreferences
import com.lantador.tasks.list.reminder.activity.IntroActivity

class IntroButtonClickListener(private val introActivity: IntroActivity, private val clickAction: Int) : View.OnClickListener {
    override fun onClick(view: View?){
        when(clickAction){
            0 -> {
                if(introActivity.logEvent==1){
                    AppLog.log("IntroActivity","btnNext")
                }
                // Go to the next page; on the last page the intro is marked as seen
                val current = introActivity.binding.viewPager.getCurrentItem()
                // Example: with three slide images, pages 0 and 1 advance the pager; on page 2
                // (size - 1) the flag is saved and the next screen opens.
                if (current < introActivity.slideImageIds.size - 1) {
                    val pager=introActivity.binding.viewPager
                    pager.setCurrentItem(current + 1, true)
                    return
                }
                val edit = AppPreferences.prefs.edit()
                edit.putBoolean("isIntroCheck", true)
                // apply() commits to memory at once and writes to disk in the background, so
                // openNextScreen does not wait on the write.
                edit.apply()
                introActivity.openNextScreen()
            }
            else -> {
                if(introActivity.logEvent==1){
                    AppLog.log("IntroActivity","btnSkip")
                }
                val edit2 = AppPreferences.prefs.edit()
                edit2.putBoolean("isIntroCheck", true)
                edit2.apply()
                introActivity.openNextScreen()
            }
        }
    }
}
