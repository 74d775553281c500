/*
 * Implements Function0 so HomeActivity can use it as a plain lambda. Mode 0 inflates the home
 * layout and returns a DrawerBinding; any other mode opens the add-task screen and returns Unit.
 * The inflation path looks up each required child by resource id, first in the root and then, for
 * the drawer menu, inside the menu view. It gathers the results into a menu binding and then the
 * final DrawerBinding. A missing view stops the lookups and throws NullPointerException naming
 * that view's resource, so a layout that lacks a view fails at inflation.
 */
package app.listeners

import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager2.widget.ViewPager2
import app.binding.dialog.DrawerBinding
import com.lantador.tasks.list.reminder.activity.HomeActivity
import app.tasks.support.ToolbarBinding as DrawerMenuBinding
import app.util.ViewLookup
import android.view.View
import kotlin.jvm.functions.Function0

class HomeLayoutProvider(
    private val activity: HomeActivity, private val mode: Int
) : Function0<Any> {
    override fun invoke(): Any {
        when (mode) {
            0 -> {
                // Inflates the home screen and binds its views; the first missing view is reported by its resource name.
                val view = activity.layoutInflater.inflate(2131492899, null, false)
                // missingId is set just before each lookup. Whichever lookup comes back null
                // leaves its own id here for the message after the block.
                var missingId = 2131296339
                // return@lookup leaves only this run block and falls through to the throw below.
                // The success path returns from invoke inside the block.
                run lookup@{
                    // The nullable casts only cover a missing view. A view that exists but has
                    // another type throws ClassCastException instead.
                    val bottomLayout = ViewFinder.find(2131296339, view) as RelativeLayout? ?: return@lookup
                    // The root itself must be a DrawerLayout. It is passed to DrawerBinding twice,
                    // once as the root and once as the drawer.
                    val drawerLayout = view as DrawerLayout
                    missingId = 2131296527
                    val menuIcon = ViewFinder.find(2131296527, view) as AppCompatImageView? ?: return@lookup
                    missingId = 2131296548
                    val toolbarIcon = ViewFinder.find(2131296548, view) as AppCompatImageView? ?: return@lookup
                    missingId = 2131296550
                    val headerIcon = ViewFinder.find(2131296550, view) as AppCompatImageView? ?: return@lookup
                    missingId = 2131296570
                    val actionIcon = ViewFinder.find(2131296570, view) as AppCompatImageView? ?: return@lookup
                    missingId = 2131296609
                    // This result and the next one are discarded, but the views must still be
                    // present or construction fails.
                    ViewFinder.find(2131296609, view) as LinearLayout? ?: return@lookup
                    missingId = 2131296626
                    ViewFinder.find(2131296626, view) as RelativeLayout? ?: return@lookup
                    missingId = 2131296686
                    // menuView stays a plain View here and is cast to LinearLayout only after all
                    // its children are found.
                    val menuView = ViewFinder.find(2131296686, view) ?: return@lookup

                    // Views of the included drawer menu are looked up inside it.
                    var menuMissingId = 2131296540
                    // The menu lookup gives null at its first miss. The elvis below then throws
                    // with menuMissingId, resolved through menuView's resources, instead of
                    // returning to the outer lookup.
                    val menuBinding = run menuLookup@{
                        ViewFinder.find(2131296540, menuView) as AppCompatImageView? ?: return@menuLookup null
                        menuMissingId = 2131296600
                        val backUpItem = ViewFinder.find(2131296600, menuView) as LinearLayout? ?: return@menuLookup null
                        menuMissingId = 2131296602
                        val categoryItem = ViewFinder.find(2131296602, menuView) as LinearLayout? ?: return@menuLookup null
                        menuMissingId = 2131296605
                        val favoriteItem = ViewFinder.find(2131296605, menuView) as LinearLayout? ?: return@menuLookup null
                        menuMissingId = 2131296607
                        val languageItem = ViewFinder.find(2131296607, menuView) as LinearLayout? ?: return@menuLookup null
                        menuMissingId = 2131296613
                        val privacyPolicyItem = ViewFinder.find(2131296613, menuView) as LinearLayout? ?: return@menuLookup null
                        menuMissingId = 2131296614
                        val rateAppItem = ViewFinder.find(2131296614, menuView) as LinearLayout? ?: return@menuLookup null
                        menuMissingId = 2131296617
                        val shareAppItem = ViewFinder.find(2131296617, menuView) as LinearLayout? ?: return@menuLookup null
                        menuMissingId = 2131296619
                        ViewFinder.find(2131296619, menuView) as LinearLayout? ?: return@menuLookup null
                        menuMissingId = 2131296621
                        val widgetItem = ViewFinder.find(2131296621, menuView) as LinearLayout? ?: return@menuLookup null
                        menuMissingId = 2131297065
                        val menuTitle = ViewFinder.find(2131297065, menuView) as AppCompatTextView? ?: return@menuLookup null
                        menuView as LinearLayout
                        // Nine of the eleven menu lookups are stored. The first and ninth serve
                        // only as presence checks.
                        val drawerMenu = DrawerMenuBinding()
                        drawerMenu.backUpItem = backUpItem
                        drawerMenu.categoryItem = categoryItem
                        drawerMenu.favoriteItem = favoriteItem
                        drawerMenu.languageItem = languageItem
                        drawerMenu.privacyPolicyItem = privacyPolicyItem
                        drawerMenu.rateAppItem = rateAppItem
                        drawerMenu.shareAppItem = shareAppItem
                        drawerMenu.widgetItem = widgetItem
                        drawerMenu.menuTitle = menuTitle
                        drawerMenu
                    } ?: throw NullPointerException(
                        "Missing required view with ID: " + menuView.resources.getResourceName(menuMissingId)
                    )

                    // Root lookups resume only once the menu binding is complete, so a menu
                    // failure is reported before any later root view.
                    missingId = 2131296779
                    val contentContainer = ViewFinder.find(2131296779, view) as RelativeLayout? ?: return@lookup
                    missingId = 2131296801
                    val rlMine = ViewFinder.find(2131296801, view) as LinearLayout? ?: return@lookup
                    missingId = 2131296841
                    val rlTask = ViewFinder.find(2131296841, view) as LinearLayout? ?: return@lookup
                    missingId = 2131296935
                    val pager = ViewFinder.find(2131296935, view) as ViewPager2? ?: return@lookup
                    missingId = 2131297007
                    val titleText = ViewFinder.find(2131297007, view) as AppCompatTextView? ?: return@lookup
                    missingId = 2131297041
                    val subtitleText = ViewFinder.find(2131297041, view) as AppCompatTextView? ?: return@lookup
                    missingId = 2131297083
                    val divider = ViewFinder.find(2131297083, view) ?: return@lookup
                    // Returning here exits invoke, so the throw below runs only after an early
                    // return@lookup.
                    return DrawerBinding(
                        drawerLayout, bottomLayout, drawerLayout, menuIcon,
                        toolbarIcon, headerIcon, actionIcon, menuBinding, contentContainer,
                        rlMine, rlTask, pager, titleText, subtitleText,
                        divider
                    )
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            else -> {
                // Any mode other than 0 opens the add-task screen as a side effect. Unit is
                // returned because a Function0 must return a value.
                activity.openAddNewTask(activity)
                return Unit
            }
        }
    }
}

/**
 * The lookups above go through the app's one view-lookup helper.
 */
private object ViewFinder {
    /**
     * A null result is what each caller above treats as a missing view.
     */
    fun find(id: Int, view: View): View? = ViewLookup.findChildViewById(id, view)
}
