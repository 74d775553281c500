package listeners

import android.widget.CompoundButton

/**
 * The screens' switch listeners; host is the screen, mode picks the behaviour.
 */
class SwitchCheckedListener(private val host: Any, private val mode: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (mode) {
            1 -> {
                // Widget settings: completed tasks only, shown at once in the preview list; it is
                // saved with the other settings.
                val activity = host as com.lantador.tasks.list.reminder.activity.WidgetSettingActivity
                activity.isSwitchMode = isChecked
                activity.observeCategories()
            }
            else -> throw IllegalArgumentException("no switch behaviour $mode")
        }
    }
}
