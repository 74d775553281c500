package listeners

import android.view.View

/**
 * The click listeners of the screens' buttons; host is the screen (or the callback it drives), mode
 * picks the behaviour.
 */
class ScreenClickListener(private val host: Any, private val mode: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            1 -> {
                // Note screen: a tap anywhere on the page puts the cursor in the note and opens the
                // keyboard.
                val activity = host as com.lantador.tasks.list.reminder.activity.AddNoteActivity
                val note = activity.binding.searchField
                note.requestFocus()
                note.setSelection(note.text?.length ?: 0)
                val imm = activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
                imm.showSoftInput(note, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT)
            }
            // The back icons of the task list and the favourite tasks run their screen's back callback.
            2 -> (host as androidx.activity.OnBackPressedCallback).handleOnBackPressed()
            3 -> (host as com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity).let { it.launchAddTask(it) }
            4 -> {
                // Category picker Done: the names of the ticked categories are saved for home,
                // then home opens.
                val activity = host as com.lantador.tasks.list.reminder.activity.FavoriteListActivity
                val names = activity.gridAdapter.selectedItems.sorted()
                    .map { (activity.gridItem[it]).catName }
                common.AppPreferences.prefs.edit()
                    .putString("selected_categories", com.google.gson.Gson().toJson(names))
                    .putBoolean("isFavorite", true)
                    .apply()
                activity.startActivity(
                    android.content.Intent(activity, com.lantador.tasks.list.reminder.activity.HomeActivity::class.java)
                )
                activity.finish()
            }
            5 -> (host as androidx.activity.OnBackPressedCallback).handleOnBackPressed()
            6 -> {
                // Language Done: the chosen code is saved; BaseActivity shows every screen opened
                // from now on in it.
                val activity = host as com.lantador.tasks.list.reminder.activity.LanguageActivity
                common.AppPreferences.prefs.edit()
                    .putString("Check_code", activity.lngCodeCheck)
                    .putBoolean("isLngCheck", true)
                    .apply()
                val intent = if (activity.isFromSettings) {
                    // From the drawer: home is opened afresh so that it shows in the new language.
                    android.content.Intent(activity, com.lantador.tasks.list.reminder.activity.HomeActivity::class.java)
                        .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK)
                } else {
                    // First run: the category picker comes next.
                    android.content.Intent(activity, com.lantador.tasks.list.reminder.activity.FavoriteListActivity::class.java)
                }
                activity.startActivity(intent)
                activity.finish()
            }
            7 -> (host as com.lantador.tasks.list.reminder.activity.ManageCategoryActivity).showAddDialog()
            // Templates: a blank task in the screen's category instead of a template.
            8 -> {
                val activity = host as com.lantador.tasks.list.reminder.activity.TaskTemplateActivity
                val intent = android.content.Intent(activity, com.lantador.tasks.list.reminder.activity.AddNewTaskActivity::class.java)
                intent.putExtra("cat_name", activity.catName)
                intent.putExtra("cat_id", activity.catId)
                activity.resultLauncher.launch(intent)
            }
            9 -> {
                // Widget screen, the widget preview: a dialog to pin the widget to the home screen
                // or to read how a placed widget is removed.
                val activity = host as com.lantador.tasks.list.reminder.activity.WidgetActivity
                val dialogView = activity.layoutInflater.inflate(com.lantador.tasks.list.reminder.R.layout.dialog_widget_pin, null)
                val dialog = androidx.appcompat.app.AlertDialog.Builder(activity).setView(dialogView).create()
                dialogView.findViewById<View>(com.lantador.tasks.list.reminder.R.id.btnPinWidget)
                    .setOnClickListener(app.listeners.WidgetPinDialogListener(activity, dialog, 1))
                dialogView.findViewById<View>(com.lantador.tasks.list.reminder.R.id.btnRemoveWidget)
                    .setOnClickListener(app.listeners.WidgetPinDialogListener(activity, dialog, 0))
                dialog.show()
            }
            else -> throw IllegalArgumentException("no click behaviour $mode")
        }
    }
}
