/*
 * Handles clicks on the home screen's two tabs, its add button, the drawer toggle and the drawer
 * menu items. The mode given at construction picks the action. Each click reads HomeActivity's
 * binding and state when it happens, so the listener must only fire once that binding exists. Tab
 * modes switch the ViewPager2 page and recolor the tabs through updateTabColors. Menu modes start
 * another activity or an external intent, and most then close the drawer. Analytics events go
 * through AppLog only while the activity's logEvent equals 1.
 */
package app.listeners

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import androidx.core.view.GravityCompat
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.activity.FavoriteTaskActivity
import com.lantador.tasks.list.reminder.activity.HomeActivity
import com.lantador.tasks.list.reminder.activity.LanguageActivity
import com.lantador.tasks.list.reminder.activity.ManageCategoryActivity
import com.lantador.tasks.list.reminder.activity.WidgetActivity
import com.lantador.tasks.list.reminder.backuprestore.BackUpAndRestoreActivity
import app.logging.AppLog
import app.util.AppUtils

class HomeDrawerClickListener(
    private val activity: HomeActivity, private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // Mode 0 shows page 1 and hides the menu icon. It mirrors the default branch,
                // which shows page 0 with the icon visible.
                if (activity.logEvent == 1) {
                    AppLog.log("HomeActivity", "btnMine")
                }

                activity.binding.bottomLayout.visibility = View.VISIBLE
                activity.binding.menuIcon.visibility = View.GONE
                activity.binding.contentContainer.visibility = View.VISIBLE

                // Passing false turns off smooth scrolling, so the page changes at once.
                activity.binding.pager.setCurrentItem(1, false)
                activity.updateTabColors(activity.binding.rlMine)
            }
            1 -> activity.startActivity(Intent(activity, ManageCategoryActivity::class.java))
            2 -> {
                // isNullOrEmpty treats a null list and an empty list alike as no category chosen.
                val isAnyCategorySelected = !activity.selectedCategories.isNullOrEmpty()
                // A task needs at least one category; with none, the user is sent to
                // ManageCategoryActivity first. If notifications are not allowed, this tap only
                // requests the permission and does not open the task screen.
                if (isAnyCategorySelected) {
                    if (!AppUtils.canPostNotifications(activity)) {
                        AppUtils.requestNotificationPermission(activity)
                    } else {
                        activity.openAddNewTask(activity)
                    }
                } else {
                    activity.startActivity(
                        Intent(
                            activity, ManageCategoryActivity::class.java
                        )
                    )
                }
            }
            3 -> {
                if (activity.logEvent == 1) {
                    AppLog.log("MineFragment", "ClickMoreOpenDrawer")
                }
                with(activity.binding.navDrawer) {
                    // Toggles the start-edge drawer; DrawerLayout's open and close act on the
                    // start drawer.
                    val isOpen = this.isDrawerOpen(GravityCompat.START)
                    if (isOpen) this.close() else open()
                }
            }
            4 -> {
                if (activity.logEvent == 1) {
                    AppLog.log("MineFragment", "ClickDrawerLanguage")
                }
                // Only this entry into LanguageActivity passes the IsFromSetting extra, set to
                // true.
                activity.startActivity(Intent(activity, LanguageActivity::class.java).apply {
                    putExtra("IsFromSetting", true)
                })

                // The drawer closes after startActivity, so it is already shut when the user comes
                // back.
                activity.binding.navDrawer.close()
            }
            5 -> {
                if (activity.logEvent == 1) {
                    AppLog.log("MineFragment", "ClickDrawerCategory")
                }
                activity.startActivity(
                    Intent(
                        activity, ManageCategoryActivity::class.java
                    )
                )
                activity.binding.navDrawer.close()
            }
            6 -> {
                if (activity.logEvent == 1) {
                    AppLog.log("MineFragment", "ClickDrawerFavorite")
                }
                activity.startActivity(
                    Intent(
                        activity, FavoriteTaskActivity::class.java
                    )
                )
                activity.binding.navDrawer.close()
            }
            7 -> {
                if (activity.logEvent == 1) {
                    AppLog.log("MineFragment", "ClickDrawerWidget")
                }
                activity.startActivity(
                    Intent(
                        activity, WidgetActivity::class.java
                    )
                )
                activity.binding.navDrawer.close()
            }
            8 -> {
                if (activity.logEvent == 1) {
                    AppLog.log("MineFragment", "ClickDrawerBackUp")
                }
                activity.startActivity(
                    Intent(
                        activity, BackUpAndRestoreActivity::class.java
                    )
                )
                activity.binding.navDrawer.close()
            }
            9 -> {
                if (activity.logEvent == 1) {
                    AppLog.log("MineFragment", "ClickDrawerRateApp")
                }
                // The market scheme targets a store app. If no activity handles it,
                // ActivityNotFoundException leads to the web store page for the same package id.
                try {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.packageName)
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                "http://play.google.com/store/apps/details?id=" + activity.packageName
                            )
                        )
                    )
                }
                activity.binding.navDrawer.close()
            }
            10 -> {
            if (activity.logEvent == 1) {
                AppLog.log("MineFragment", "ClickDrawerShareApp")
            }
            var appName = "Unknown App"
            try {
                val applicationInfo = activity.packageManager.getApplicationInfo(
                    activity.packageName,
                    0
                )
                // The installed app's label becomes the share subject. The body below uses the
                // app_name string resource instead, so the two can differ.
                appName = activity.packageManager.getApplicationLabel(applicationInfo).toString()
            } catch (e: PackageManager.NameNotFoundException) {
                // keeps the fallback name
            }
            // The body is the app name, a newline, then the store link for this package.
            val textToShareText = activity.getString(R.string.app_name) +
                    " \n http://play.google.com/store/apps/details?id=" + activity.packageName

            val shareIntent = Intent()
            shareIntent.setAction(Intent.ACTION_SEND)
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName)
            shareIntent.putExtra(Intent.EXTRA_TEXT, textToShareText)
            shareIntent.setType("text/plain")
            // createChooser makes the system show its picker on every share instead of reusing a
            // default target.
            activity.startActivity(Intent.createChooser(shareIntent, "Share via"))
            activity.binding.navDrawer.close()
            }
            11 -> {
                if (activity.logEvent == 1) {
                    AppLog.log("MineFragment", "ClickDrawerPrivacyPolicy")
                }
                val intent = Intent(Intent.ACTION_VIEW)
                // CATEGORY_BROWSABLE limits the match to activities that accept links opened from
                // outside, such as browsers.
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.data = Uri.parse("https://policy.example/privacy")
                activity.startActivity(intent)
                activity.binding.navDrawer.close()
            }
            else -> {
                // Any mode not listed above, including negatives and values over 11, shows the
                // task tab.
                if (activity.logEvent == 1) {
                    AppLog.log("HomeActivity", "btnTask")
                }

                activity.binding.bottomLayout.visibility = View.VISIBLE
                activity.binding.menuIcon.visibility = View.VISIBLE
                activity.binding.contentContainer.visibility = View.VISIBLE

                activity.binding.pager.setCurrentItem(0, false)
                activity.updateTabColors(activity.binding.rlTask)
            }
        }
    }
}
