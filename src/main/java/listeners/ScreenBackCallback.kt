package listeners

import androidx.activity.OnBackPressedCallback

/**
 * What the back key does on each screen; host is the screen, mode picks the behaviour.
 */
class ScreenBackCallback(private val host: Any, private val mode: Int) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        when (mode) {
            // Add / edit task: an edited task is saved on the way out (onBackWithSaveData checks the
            // title and the category, then saves and closes); a new one is left unsaved.
            1 -> {
                val activity = host as com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
                if (activity.savedTask != null) {
                    com.lantador.tasks.list.reminder.activity.AddNewTaskActivity.onBackWithSaveData(activity)
                } else {
                    activity.finish()
                }
            }
            2 -> (host as com.lantador.tasks.list.reminder.activity.AddNewTemplateTaskActivity).finish()
            // Note: the note text goes back to the task screen, which shows it.
            3 -> {
                val activity = host as com.lantador.tasks.list.reminder.activity.AddNoteActivity
                activity.setResult(
                    android.app.Activity.RESULT_OK,
                    android.content.Intent().putExtra("note_text", activity.binding.searchField.text.toString())
                )
                activity.finish()
            }
            // Task list: opened from a notification it goes home, else back to where it was opened.
            4 -> {
                val activity = host as com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity
                if (app.listeners.ActivityBindingFactory2(activity, 2).invoke() as Boolean) {
                    activity.startActivity(android.content.Intent(activity, com.lantador.tasks.list.reminder.activity.HomeActivity::class.java))
                }
                activity.finish()
            }
            5 -> (host as com.lantador.tasks.list.reminder.activity.FavoriteListActivity).finish()
            6 -> {
                // Home: an open drawer is closed first; otherwise back leaves the app.
                val home = host as com.lantador.tasks.list.reminder.activity.HomeActivity
                val drawer = home.binding.navDrawer
                if (drawer.isDrawerOpen(androidx.core.view.GravityCompat.START)) drawer.close() else home.finish()
            }
            7 -> (host as com.lantador.tasks.list.reminder.activity.IntroActivity).finish()
            // Language: back to home when opened from the drawer, out of the app on the first run.
            8 -> (host as com.lantador.tasks.list.reminder.activity.LanguageActivity).finish()
            9 -> (host as com.lantador.tasks.list.reminder.activity.ManageCategoryActivity).finish()
            // Splash: closing it also stops the SplashRunnable from opening the next screen.
            10 -> (host as com.lantador.tasks.list.reminder.activity.SplashScreenActivity).finish()
            11 -> (host as com.lantador.tasks.list.reminder.activity.TaskTemplateActivity).finish()
            // Template progress: opened from a notification it goes home, else back.
            12 -> {
                val activity = host as com.lantador.tasks.list.reminder.activity.TemplateProgressShowActivity
                if (activity.isFromNotification) {
                    activity.startActivity(android.content.Intent(activity, com.lantador.tasks.list.reminder.activity.HomeActivity::class.java))
                }
                activity.finish()
            }
            // Widget screen and widget settings: back (key or icon) closes them without saving.
            13 -> (host as com.lantador.tasks.list.reminder.activity.WidgetActivity).finish()
            14 -> (host as com.lantador.tasks.list.reminder.activity.WidgetSettingActivity).finish()
            15 -> (host as com.lantador.tasks.list.reminder.backuprestore.BackUpAndRestoreActivity).finish()
            else -> throw IllegalArgumentException("no back behaviour $mode")
        }
    }
}
