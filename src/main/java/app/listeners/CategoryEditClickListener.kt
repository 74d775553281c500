/*
 * Handles a click in a category's popup menu: it logs the event when the activity's logEvent flag
 * is 1, opens the activity's edit dialog for this category's id and name, then dismisses the
 * popup.
 */
package app.listeners

import android.view.View
import android.widget.PopupWindow
import app.logging.AppLog
import com.lantador.tasks.list.reminder.activity.ManageCategoryActivity

/**
 * clickAction picks a branch, but both branches run identical steps, so every value gives the same
 * result.
 */
class CategoryEditClickListener(private val activity: ManageCategoryActivity, private val catId: Int, private val catName: String, private val popupWindow: PopupWindow, private val clickAction: Int) : View.OnClickListener {
    override fun onClick(view: View?){
        when(clickAction){
            0 -> {
                val logEvent = ManageCategoryActivity.defaultLogEvent
                if(activity.logEvent == 1){
                    AppLog.log("ManageCategoryActivity","ShowCategoryEditDialog")
                }
                activity.showEditDialog(catId, catName)
                popupWindow.dismiss()
            }
            else -> {
                val logEvent2 = ManageCategoryActivity.defaultLogEvent
                if(activity.logEvent == 1){
                    AppLog.log("ManageCategoryActivity","ShowCategoryEditDialog")
                }
                // The id and name come from the constructor, so the dialog shows the values
                // captured when this listener was built.
                activity.showEditDialog(catId, catName)
                popupWindow.dismiss()
            }
        }
    }
}
