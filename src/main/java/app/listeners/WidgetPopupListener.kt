/*
 * Handles both picks from the widget settings popup. Each pick updates the matching label on the
 * activity, calls observeCategories and dismisses the popup.
 */
package app.listeners

import android.widget.PopupWindow
import callbacks.CategoryListener
import callbacks.MoreItemListener
import com.lantador.tasks.list.reminder.activity.WidgetSettingActivity

class WidgetPopupListener(
    private val activity: WidgetSettingActivity,
    private val popupWindow: android.widget.PopupWindow
) : CategoryListener, MoreItemListener {

    override fun onMoreItemSelected(stringId: Int) {
        activity.binding.selectedOptionText.setText(activity.getText(stringId))
        activity.observeCategories()
        popupWindow.dismiss()
    }

    override fun onCategorySelected(position: Int, catName: String) {
        // The chosen name is stored on the activity before the refresh is started.
        activity.savedCategoryFilter = catName
        activity.binding.selectedCategoryText.setText(activity.savedCategoryFilter)
        activity.observeCategories()
        popupWindow.dismiss()
        // Runs after the popup is dismissed and redraws every row of the time-scope list.
        activity.timeScopeAdapter.notifyDataSetChanged()
    }
}
