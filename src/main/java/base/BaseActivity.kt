package base

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import common.AppPreferences
import java.util.Locale

/**
 * The screens' base: each screen shows in the language saved as "Check_code" (English until one is
 * chosen).
 */
open class BaseActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        val code = AppPreferences.sharedPreferences?.getString("Check_code", "en") ?: "en"
        val locale = Locale(code)
        Locale.setDefault(locale)
        val configuration = Configuration(newBase.resources.configuration)
        configuration.setLocale(locale)
        super.attachBaseContext(newBase.createConfigurationContext(configuration))
    }
}
