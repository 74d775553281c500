/*
 * Handles clicks from several screens with one listener class, where an integer kind picks the
 * branch and target and data are cast to the types that branch expects. Kinds 0 and 3 move a
 * single selection inside an adapter and redraw the old and new rows, while kinds 1 and 5 toggle
 * the clicked position in a selection list. Kind 2 records the chosen language, and kind 4
 * forwards a reminder time to the adapter's listener. Any other kind opens a delete confirmation
 * dialog, and that dialog's confirm button is itself a kind 6 listener that launches the category
 * deletion. In kinds 6 and 7 the position slot carries a category id, not a row index.
 */
package com.lantador.tasks.list.reminder.adapter

import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import com.lantador.tasks.list.reminder.activity.AddNewTemplateTaskActivity
import com.lantador.tasks.list.reminder.activity.LanguageActivity
import com.lantador.tasks.list.reminder.activity.ManageCategoryActivity
import com.lantador.tasks.list.reminder.activity.WidgetSettingActivity
import com.lantador.tasks.list.reminder.model.ColorItem
import com.lantador.tasks.list.reminder.model.LanguageModel
import com.lantador.tasks.list.reminder.model.MoreItem
import com.lantador.tasks.list.reminder.model.ReminderTime
import common.AppPreferences
import androidx.core.content.ContextCompat
import kotlinx.coroutines.launch
import dialogs.DeleteDialogBinding
import app.listeners.deleteCategory
import app.listeners.DismissDialogClickListener
import app.logging.AppLog

class ActionClickListener : View.OnClickListener {
    /**
     * Values 0 to 6 have their own branches, and every other value falls through to the delete
     * dialog branch.
     */
    private val kind: Int
    private val target: Any
    private val position: Int
    private val data: Any

    /**
     * Used by language rows and always sets kind 2, so the caller cannot pair a language model
     * with the wrong branch.
     */
    constructor(languageAdapter: LanguageAdapter, languageModel: LanguageModel, position: Int) {
        kind = 2
        target = languageAdapter
        this.position = position
        data = languageModel
    }

    /**
     * The caller must pass a target and data whose types match the branch for the given kind,
     * because a mismatch throws ClassCastException only when the view is clicked.
     */
    constructor(target: Any, position: Int, kind: Int, data: Any) {
        this.kind = kind
        this.target = target
        this.position = position
        this.data = data
    }

    override fun onClick(view: View?) {
        // kind tells which screen's click is handled and how target and data are typed
        when (this.kind) {
            0 -> {
                val colorAdapter: ColorAdapter? = this.target as ColorAdapter?
                val colorItem = this.data as ColorItem?
                val previousPosition = colorAdapter!!.selectedPosition
                colorAdapter.selectedPosition = this.position
                colorAdapter.notifyItemChanged(previousPosition)
                colorAdapter.notifyItemChanged(colorAdapter.selectedPosition)
                val colorRes: Int = colorItem!!.selectColor
                val widgetSettingActivity = colorAdapter.activity.activity as WidgetSettingActivity
                // The colour id chooses how the preview is painted and whether the activity's
                // themeColor is stored.
                when (colorRes) {
                    2131034226 -> {
                        widgetSettingActivity.binding.previewView.setBackgroundColor(
                            ContextCompat.getColor(widgetSettingActivity, 2131034226)
                        )
                        widgetSettingActivity.themeColor = 2131034226
                    }

                    2131034919, 2131034920, 2131034921, 2131034922, 2131034923 -> {
                        widgetSettingActivity.binding.previewView.setBackgroundColor(
                            ContextCompat.getColor(
                                widgetSettingActivity, colorRes
                            )
                        )
                        widgetSettingActivity.themeColor = colorRes
                    }

                    else -> {
                        // Any other colour paints the preview with the fallback colour and leaves
                        // the previously stored themeColor unchanged.
                        widgetSettingActivity.binding.previewView.setBackgroundColor(
                            ContextCompat.getColor(
                                widgetSettingActivity, 2131034226
                            )
                        )
                    }
                }
            }

            1 -> {
                val categoryGridAdapter = this.target as CategoryGridAdapter
                val appCompatImageView = this.data as AppCompatImageView
                val categoryItem = categoryGridAdapter.selectedItems

                // The image shown reflects the new state of the position, whether it has just been
                // removed or just been added.
                val unfilledCircleResId: Int
                if (categoryItem.contains(this.position)) {
                    // Boxing the position makes this remove the value equal to the position, not
                    // the entry at that index.
                    categoryItem.remove(Integer.valueOf(this.position))
                    unfilledCircleResId = 2131165393
                } else {
                    categoryItem.add(this.position)
                    unfilledCircleResId = 2131165392
                }

                appCompatImageView.setImageResource(unfilledCircleResId)
            }

            2 -> {
                val languageAdapter = this.target as LanguageAdapter
                val languageModel = this.data as LanguageModel
                // The adapter's selected code is set before the data set is refreshed, so every
                // row rebinds against the new choice.
                languageAdapter.selectedCode = languageModel.lngCode
                val languageActivity = languageAdapter.listener.activity as LanguageActivity
                // The code stored on the activity is read from the activity's own language list at
                // this position, not taken from the clicked model.
                val lngCode = languageActivity.languages[this.position]!!.lngCode
                languageActivity.lngCodeCheck = lngCode
                val isChecked =
                    AppPreferences.preferences!!.getBoolean("isLngCheck", false)
                languageAdapter.notifyDataSetChanged()
            }

            3 -> {
                val moreAdapter = this.target as MoreAdapter?
                val moreItem = this.data as MoreItem?
                val previousPosition = moreAdapter!!.selectedPosition
                moreAdapter.selectedPosition = this.position
                // Clicking the row that is already selected skips the redraw, but the listener
                // below is still told about the item.
                if (previousPosition != this.position) {
                    moreAdapter.notifyItemChanged(previousPosition)
                    moreAdapter.notifyItemChanged(moreAdapter.selectedPosition)
                }
                moreAdapter.listener.onItemSelected(moreItem!!.txmore)
            }

            4 -> {
                val reminderTimeAdapter = this.target as ReminderTimeAdapter
                val reminderTime = this.data as ReminderTime
                val reminderTime2 = reminderTime.reminderTime
                reminderTimeAdapter.setSelectedPosition(this.position)
                reminderTimeAdapter.listener.onItemClick(reminderTime2, view!!)
            }

            5 -> {
                val addNewTemplateTaskActivity = this.target as AddNewTemplateTaskActivity
                val relativeLayout = this.data as RelativeLayout
                val templateIndexList = addNewTemplateTaskActivity.indexList

                // This toggles the position in the activity's index list, and
                // updateLayoutSelection makes the row's look match the new membership.
                if (templateIndexList.contains(this.position)) {
                    templateIndexList.remove(Integer.valueOf(this.position))
                    AddNewTemplateTaskActivity.updateLayoutSelection(relativeLayout, false)
                } else {
                    templateIndexList.add(this.position)
                    AddNewTemplateTaskActivity.updateLayoutSelection(relativeLayout, true)
                }
            }

            6 -> {
                val manageCategoryActivity = this.target as ManageCategoryActivity
                val dialog = this.data as AlertDialog?
                val categoryId = this.position
                // The deletion runs in a coroutine bound to the activity's lifecycle, and the
                // dialog below is dismissed at once without waiting for the deletion to finish.
                manageCategoryActivity.lifecycleScope.launch {
                    deleteCategory(manageCategoryActivity, categoryId)
                }
                dialog!!.dismiss()
            }
            else -> {
                // This branch handles kind 7, which comes from the delete option of a category's
                // popup menu, and data is that popup.
                val manageCategoryActivity2 = this.target as ManageCategoryActivity
                val popupWindow = this.data as PopupWindow
                if (manageCategoryActivity2.logEvent == 1) {
                    AppLog

                        .log(
                            "ManageCategoryActivity", "ShowCategoryDeleteDialog"
                        )
                }
                val layoutDeleteDialogBinding =
                    DeleteDialogBinding.inflate(manageCategoryActivity2.layoutInflater)
                val create = AlertDialog.Builder(manageCategoryActivity2).create()
                create.setView(layoutDeleteDialogBinding.root)
                // The cancel button only closes the dialog.
                layoutDeleteDialogBinding.cancelButton
                    .setOnClickListener(DismissDialogClickListener(create, 10))

                // The confirm button reuses this class with kind 6, passing the same category id
                // and the dialog so that the kind 6 branch can dismiss it.
                layoutDeleteDialogBinding.confirmButton
                    .setOnClickListener(
                        ActionClickListener(
                            manageCategoryActivity2, this.position, 6, create
                        )
                    )
                // The dialog is shown before its window attributes are edited.
                create.show()
                val window: Window? = create.window
                var layoutParams: WindowManager.LayoutParams? = null

                if (window != null) {
                    layoutParams = window.attributes
                }
                if (layoutParams != null) {
                    // A value of -2 is WRAP_CONTENT, so the dialog window is sized to its layout
                    // rather than the platform's default width.
                    layoutParams.width = -2
                }
                if (layoutParams != null) {
                    layoutParams.height = -2
                }
                val window2: Window? = create.window
                if (window2 != null) {
                    window2.attributes = layoutParams
                }
                val window3: Window? = create.window
                if (window3 != null) {
                    // A transparent window background lets only the inflated layout's own shape
                    // show.
                    window3.setBackgroundDrawableResource(android.R.color.transparent)
                }
                // The popup that opened this dialog is closed once the dialog is on screen.
                popupWindow.dismiss()
            }
        }
    }
}
