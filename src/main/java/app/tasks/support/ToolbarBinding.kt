package app.tasks.support

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView

/**
 * The views of the home screen's drawer menu (also known as menu.DrawerMenuBinding), filled in by
 * HomeLayoutProvider. HomeActivity wires the items under the ll / tv names below; each of those
 * stands for the item whose HomeDrawerClickListener mode it is given (4 language, 5 categories,
 * 6 favourite tasks, 7 widget, 8 backup, 9 rate, 10 share, 11 privacy policy).
 */
class ToolbarBinding {
    lateinit var backUpItem: LinearLayout
    lateinit var categoryItem: LinearLayout
    lateinit var favoriteItem: LinearLayout
    lateinit var languageItem: LinearLayout
    lateinit var privacyPolicyItem: LinearLayout
    lateinit var rateAppItem: LinearLayout
    lateinit var shareAppItem: LinearLayout
    lateinit var widgetItem: LinearLayout

    /** The version line at the foot of the menu. */
    lateinit var menuTitle: AppCompatTextView

    /** Mode 4: the language screen. */
    val llTemplates: LinearLayout get() = languageItem

    /** Mode 5: manage categories. */
    val llFavoriteList: LinearLayout get() = categoryItem

    /** Mode 6: favourite tasks. */
    val llFavoriteTask: LinearLayout get() = favoriteItem

    /** Mode 7: the widget screen. */
    val llCompleted: LinearLayout get() = widgetItem

    /** Mode 8: backup and restore. */
    val llBackup: LinearLayout get() = backUpItem

    /** Mode 9: rate the app. */
    val llReminders: LinearLayout get() = rateAppItem

    /** Mode 10: share the app. */
    val llTrash: LinearLayout get() = shareAppItem

    /** Mode 11: the privacy policy. */
    val llLanguage: LinearLayout get() = privacyPolicyItem

    val tvVersion: AppCompatTextView get() = menuTitle
}
