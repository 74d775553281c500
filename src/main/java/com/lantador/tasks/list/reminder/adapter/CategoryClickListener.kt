/*
 * Handles three kinds of click, chosen by the runtime type of target: a category row's more icon,
 * a reminder time row, and the confirm button of a rename dialog. The private primary constructor
 * stores every argument as Any, and the public constructors fix the type combinations that the
 * casts in onClick expect. The more icon opens a popup placed over the icon, which offers delete
 * only for rows 1 and 2 and rename plus delete, depending on the name, from row 3 on. The rename
 * branch checks the typed text and launches the rename in the activity's lifecycle scope.
 */
package com.lantador.tasks.list.reminder.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.Category
import com.lantador.tasks.list.reminder.activity.ManageCategoryActivity
import com.lantador.tasks.list.reminder.model.ReminderTime
import kotlinx.coroutines.launch
import app.util.ViewLookup
import app.binding.dialog.InputBinding
import app.listeners.CategoryEditClickListener
import app.listeners.RenameCategoryContinuation
import app.logging.AppLog
import binding.PopupMenuBinding

// The type of the first constructor argument selects which click is handled.
class CategoryClickListener private constructor(
    private val target: Any,
    private val position: Int,
    private val holder: Any,
    private val item: Any
) : View.OnClickListener {

    /**
     * This constructor is used for a category row's more icon.
     */
    constructor(
        target: CategoryAdapter3,
        holder: CategoryViewHolder3,
        item: Category,
        position: Int
    ) : this(target as Any, position, holder as Any, item as Any)

    /**
     * This constructor is used for a reminder time row.
     */
    constructor(
        target: ReminderTimeAdapter,
        position: Int,
        holder: ReminderTimeViewHolder,
        item: ReminderTime
    ) : this(target as Any, position, holder as Any, item as Any)

    /**
     * This constructor is used for the rename dialog, where the holder slot carries the activity
     * and the item slot carries the dialog.
     */
    constructor(
        target: InputBinding,
        activity: ManageCategoryActivity,
        position: Int,
        dialog: AlertDialog
    ) : this(target as Any, position, activity as Any, dialog as Any)

    /**
     * Branch order matters only for clarity, because the three target types are distinct and
     * anything that is neither adapter is treated as the rename dialog's binding.
     */
    override fun onClick(view: View?) {
        when (target) {
            is CategoryAdapter3 -> {
                val adapter = target
                val switchWidgetViewHolder = holder as CategoryViewHolder3
                val categoryModel = item as Category

                val txMore = switchWidgetViewHolder.imgMore
                var position = switchWidgetViewHolder
                    .adapterPosition
                val categoryId = categoryModel.catId
                val categoryName = categoryModel.catName
                // The adapter's callback must be the ManageCategoryActivity, otherwise the cast
                // throws.
                val activity = adapter.itemClickListener as ManageCategoryActivity

                if (activity.logEvent == 1) {
                    AppLog.log(
                        "ManageCategoryActivity",
                        "ShowMoreDialog"
                    )
                }
                // The branch acts on the position captured at bind time.
                position = this.position

                // Row 0 gets no popup.
                if (position != 0) {
                    // Rows 1 and 2 get a layout with a delete option only, and rows from 3 on get
                    // the full menu.
                    if (position < 3) { // Display a popup for the first few items
                        val popupView =
                            activity
                                .layoutInflater
                                .inflate(2131492930, null, false)
                        val rootViewPopups =
                            popupView as RelativeLayout
                        // The view is looked up by hand, and the exception names the missing id if
                        // the layout lacks it.
                        val deleteOption =
                            (ViewLookup.findChildViewById(R.id.delete_option, popupView) as AppCompatTextView?)
                                ?: throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        popupView
                                            .getResources()
                                            .getResourceName(
                                                R.id.delete_option
                                            )
                                    )
                                )
                        // The popup is sized to its content, and isOutsideTouchable lets a tap
                        // outside close it. It is not focusable, so it does not take key input
                        // from the activity.
                        val popupWindow =
                            PopupWindow(rootViewPopups, -2, -2).apply {
                                setBackgroundDrawable(
                                    ColorDrawable(Color.TRANSPARENT)
                                )
                                isOutsideTouchable = true
                                isFocusable = false
                            }
                        deleteOption.setOnClickListener(
                            CategoryEditClickListener(
                                activity,
                                categoryId,
                                categoryName,
                                popupWindow,
                                0
                            )
                        )
                        // The location array receives the icon's screen x and y.
                        val location = IntArray(2)
                        txMore.getLocationOnScreen(location)
                        // Gravity 0 places the popup's top left corner exactly at the icon's top
                        // left on screen.
                        popupWindow.showAtLocation(
                            txMore,
                            0,
                            location[0],
                            location[1]
                        )
                    } else {
                        val popupManageCategoryBinding =
                            PopupMenuBinding.inflate(activity.layoutInflater)
                        val rootViewPopups = popupManageCategoryBinding.root
                        val popupWindow =
                            PopupWindow(rootViewPopups, -2, -2).apply {
                                setBackgroundDrawable(
                                    ColorDrawable(Color.TRANSPARENT)
                                )
                                isOutsideTouchable = true
                                isFocusable = false
                            }
                        // The category name is compared against three string resources, and a
                        // match keeps rename but hides delete.
                        val isPinnedCategories = categoryName == activity
                            .getString(
                                2131820610
                            )
                        val deleteOption =
                            popupManageCategoryBinding.deleteView
                        val renameOption =
                            popupManageCategoryBinding.editView
                        // For these names delete is hidden and rename is kept visible.
                        if (isPinnedCategories ||
                            (categoryName == activity
                                .getString(2131820613))
                        ) {
                            renameOption.visibility = View.VISIBLE
                            deleteOption.visibility = View.GONE
                        } else if (categoryName == activity.getString(
                                2131820605
                            )
                        ) {
                            renameOption.visibility = View.VISIBLE
                            deleteOption.visibility = View.GONE
                        } else {
                            renameOption.visibility = View.VISIBLE
                            deleteOption.visibility = View.VISIBLE
                        }
                        renameOption.setOnClickListener(
                            CategoryEditClickListener(
                                activity,
                                categoryId,
                                categoryName,
                                popupWindow,
                                1
                            )
                        )
                        // Delete in the full menu goes to ActionClickListener kind 7 with the
                        // category id in the position slot, which opens a confirmation dialog
                        // instead of deleting at once.
                        deleteOption.setOnClickListener(
                            ActionClickListener(
                                activity,
                                categoryId,
                                7,
                                popupWindow
                            )
                        )
                        val location = IntArray(2)
                        txMore.getLocationOnScreen(location)
                        popupWindow.showAtLocation(
                            txMore,
                            0,
                            location[0],
                            location[1]
                        )
                    }
                }
            }

            is ReminderTimeAdapter -> {
                val adapter = target
                val viewHolder = holder as ReminderTimeViewHolder
                val reminderTime = item as ReminderTime

                // The selection uses the position given when the listener was built.
                adapter.setSelectedPosition(position)
                val view1 = viewHolder.itemView
                val reminderData = reminderTime.reminderTime
                // The listener receives the row's item view, not the view that was clicked.
                adapter.listener.onItemClick(
                    reminderData,
                    view1
                )
            }

            else -> {
                val inputBinding = target as InputBinding
                val activity = holder as ManageCategoryActivity
                val bottomSheetDialog = item as AlertDialog
                // The text is read at click time, and isNullOrEmpty rejects only an empty string,
                // so a name of spaces passes.
                val searchBoxInput =
                    inputBinding.searchField.text.toString()
                if (!searchBoxInput
                        .isNullOrEmpty()
                ) {
                    // The rename runs in a coroutine bound to the activity's lifecycle, and the
                    // dialog closes immediately.
                    activity.lifecycleScope
                        .launch {
                            RenameCategoryContinuation(
                                activity,
                                position,
                                searchBoxInput
                            ).run()
                        }
                    bottomSheetDialog.dismiss()
                } else {
                    // On empty input a short toast is shown and the dialog stays open so the user
                    // can type a name.
                    Toast
                        .makeText(
                            activity,
                            activity
                                .getText(2131820678),
                            0
                        )
                        .show()
                }
            }
        }
    }
}
