package runnables

import android.content.Intent
import com.lantador.tasks.list.reminder.activity.HomeActivity
import com.lantador.tasks.list.reminder.activity.IntroActivity
import com.lantador.tasks.list.reminder.activity.LanguageActivity
import com.lantador.tasks.list.reminder.activity.SplashScreenActivity

/**
 * A step a screen posts to the main looper for later; mode picks the step.
 */
class SplashRunnable(private val activity: Any, private val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            8 -> {
                // The splash's delay is over: the intro until it has been seen, then the language
                // choice until one is saved, then home. A splash left with back opens nothing.
                val splash = activity as SplashScreenActivity
                if (splash.isFinishing) return
                val next = when {
                    !splash.isIntroCheck -> IntroActivity::class.java
                    !splash.isLngCheck -> LanguageActivity::class.java
                    else -> HomeActivity::class.java
                }
                splash.startActivity(Intent(splash, next))
                splash.finish()
            }
            else -> throw IllegalArgumentException("no delayed step $mode")
        }
    }
}
