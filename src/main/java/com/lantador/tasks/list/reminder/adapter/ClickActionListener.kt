/*
 * Routes click events from several screens through one View.OnClickListener: the integer action
 * picks a branch, and that branch casts the three untyped constructor arguments to the types it
 * expects. Branches toggle a sub-task, add a link attachment, open a reminder-offset popup on the
 * new-task or task-list screen, delete or remove a task, start the in-app review flow, or add a
 * category. Callers must pass arguments in the order each branch casts them, and a mismatch throws
 * ClassCastException only when the click fires. Several branches close the dialog that hosted the
 * clicked view once their work is done or started.
 */
package com.lantador.tasks.list.reminder.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.InputType
import android.util.Patterns
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.play.core.review.ReviewManagerFactory
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.Attachment
import com.lantador.tasks.list.reminder.RoomDataBase.AttachmentType
import com.lantador.tasks.list.reminder.RoomDataBase.SubTask
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
import com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity
import com.lantador.tasks.list.reminder.activity.HomeActivity
import com.lantador.tasks.list.reminder.activity.ManageCategoryActivity
import com.lantador.tasks.list.reminder.model.ReminderTime

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

import app.logging.AppLog as AnalyticsHelper
import app.binding.AddLinkDialogBinding as DialogLinkBinding
import app.listeners.addCategory
import app.listeners.deleteTask
import app.listeners.removeTaskContinuation
import app.listeners.ReminderItemListener as ReminderItemClick
import app.listeners.ReminderSelectedCallback as ReminderSelectionCallback
import databinding.DialogAddCategoryBinding
import app.binding.dialog.SwitchRowBinding as DialogReminderBinding
import app.binding.dialog.RecyclerBinding as PopupReminderTimeBinding
import handlers.ReminderPopupHandler
import listeners.ReviewCompleteListener
import common.AppPreferences

/**
 * Every argument is nullable Any?, but each branch force-casts with as, so a null argument also
 * throws when its branch casts it.
 */
class ClickActionListener(val firstArg: Any?, val action: Int, val secondArg: Any?, val thirdArg: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        // Action values 0 to 6 select fixed branches; any other value, negative ones included,
        // falls into the add-category branch.
        when (action) {
            0 -> {
                val subTask = firstArg as SubTask
                val adapter = secondArg as SubTaskAdapter
                val holder = thirdArg as SubTaskViewHolder
                // The stored flag flips first, so the row redraw and the listener both see the new
                // state; for example, a completed sub-task becomes open, loses its strike-through,
                // and reaches the listener as open.
                subTask.isCompleted = !subTask.isCompleted
                SubTaskAdapter.updateCompletionView(holder, subTask)
                adapter.listener.onSubTaskChanged(subTask)
            }
            1 -> {
                val binding = firstArg as DialogLinkBinding
                val activity = secondArg as AddNewTaskActivity
                val dialog = thirdArg as AlertDialog

                val linkInput = binding.etLink
                linkInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
                val link = linkInput.text.toString()
                // An empty field, or text that fails Android's WEB_URL pattern, adds nothing and
                // shows a message instead; the dialog closes in both cases.
                if (link.isNotEmpty() && Patterns.WEB_URL.matcher(link).matches()) {
                    // A link stores the same text as both its display name and its uri.
                    val attachment = Attachment(name = link, uri = link, type = AttachmentType.LINK)
                    activity.attachments.add(attachment)
                    // Both attachment lists are rebuilt from the activity's full list: images go
                    // to the image adapter, and every other type, this new LINK included, goes to
                    // the document adapter.
                    activity.attachAdapterImage.setItems(
                        activity.attachments.filterTo(ArrayList()) { it.type == AttachmentType.IMAGE }
                    )
                    activity.attachAdapterDocument.setItems(
                        activity.attachments.filterTo(ArrayList()) { it.type != AttachmentType.IMAGE }
                    )
                } else {
                    app.util.UserMessages.show(activity, 2131820719, activity, 0)
                }
                dialog.dismiss()
            }
            2 -> {
                val binding = firstArg as DialogReminderBinding
                val activity = secondArg as AddNewTaskActivity
                val reminderTimeView = thirdArg as TextView

                // The popup opens only when the reminder switch is on; otherwise the user is told
                // to set a date first and nothing else changes.
                if (binding.toggleSwitch.isChecked) {
                    val dueDateView: View = binding.contentLayout
                    val dueDate = activity.reminderStringRes
                    val onReminderSelected = ReminderSelectionCallback(activity, reminderTimeView, binding, 0)
                    val bindingPop = PopupReminderTimeBinding.inflateTaskList(activity.layoutInflater)
                    val popupWindow = PopupWindow(bindingPop.root, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    popupWindow.isOutsideTouchable = true
                    // Making the popup both outside-touchable and focusable lets a tap outside it
                    // dismiss it and keeps key events inside it.
                    popupWindow.isFocusable = true

                    // selectedReminderIndex is a position in this list: the five offsets the task
                    // screen knows (5, 10, 15, 30 minutes, one day), as in its add-mode popup.
                    val reminderTimeList = listOf(
                        ReminderTime(R.string.text_thirty_min),
                        ReminderTime(R.string.text_five_min),
                        ReminderTime(R.string.text_ten_min),
                        ReminderTime(R.string.text_fifteen_min),
                        ReminderTime(R.string.text_one_day)
                    )

                    // Preselects the option whose string resource id equals the saved label id.
                    // With no match it falls back to 0, the 5-minute entry.
                    var closestIndex = reminderTimeList.indexOfFirst { it.reminderTime == dueDate }
                    // The index is written to the activity before the adapter reads it back, so
                    // the highlighted row and the stored index agree; for example, a saved id
                    // equal to text_ten_min gives 2, and an unknown id gives 0, which is
                    // text_thirty_min in this list.
                    activity.selectedReminderIndex = if (closestIndex != -1) closestIndex else 0

                    val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                    bindingPop.recyclerView.layoutManager = layoutManager

                    // The click handler receives the same option list and popup instance that are
                    // shown here.
                    val bottomSheetCallback = ReminderItemClick(activity, onReminderSelected, reminderTimeList, popupWindow, 1)

                    val updatedAdapter = ReminderTimeAdapter(activity, reminderTimeList, bottomSheetCallback)
                    updatedAdapter.setSelectedPosition(activity.selectedReminderIndex)
                    bindingPop.recyclerView.adapter = updatedAdapter

                    val location = IntArray(2)
                    dueDateView.getLocationOnScreen(location)

                    popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    popupWindow.showAtLocation(
                        dueDateView,
                        Gravity.END,
                        0,
                        200
                    )
                } else {
                    app.util.UserMessages.show(activity, R.string.set_date_first, activity, 0)
                }
            }
            3 -> {
                val activity = firstArg as AddNewTaskActivity
                val task = secondArg as Task
                val bottomSheetDialog = thirdArg as AlertDialog

                // Analytics is logged only when the activity's logEvent flag equals 1.
                if (activity.logEvent == 1) {
                    // Log the event if needed
                    AnalyticsHelper.logEvent("AddNewTaskActivity", "delete")
                }

                // Deletion runs as a coroutine in the activity's lifecycle scope, so it is
                // cancelled if the activity is destroyed; the dialog closes right away without
                // waiting for it.
                activity.lifecycleScope.launch { activity.deleteTask(task) }
                bottomSheetDialog.dismiss()
            }
            // Removes the task from the task-list screen through removeTaskContinuation, then
            // closes the dialog.
            4 -> {
                val activity = firstArg as AllTaskListShowActivity
                val task = secondArg as Task
                val bottomSheetDialog = thirdArg as AlertDialog

                if (activity.categoryId == 0 && activity.categoryName.isNullOrEmpty()) {
                    activity.removeTaskContinuation(task)
                } else {
                    activity.removeTaskContinuation(task)
                }

                bottomSheetDialog.dismiss()
            }
            // Mirrors action 2 for the task-list screen, with a different five-entry list that
            // starts at the due time, the chosen index kept in reminderOptionIndex, and a
            // ReminderPopupHandler set up through its properties.
            5 -> {
                val binding = firstArg as DialogReminderBinding
                val activity = secondArg as AllTaskListShowActivity
                val reminderTimeView = thirdArg as TextView

                if (binding.toggleSwitch.isChecked) {
                    val dueDateView: View = binding.contentLayout
                    val dueDate = activity.reminderLabelResId
                    val onReminderSelected = ReminderSelectionCallback(activity, reminderTimeView, binding, 1)
                    val bindingPop = PopupReminderTimeBinding.inflateTaskList(activity.layoutInflater)
                    val popupWindow = PopupWindow(
                        bindingPop.root,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    popupWindow.isOutsideTouchable = true
                    popupWindow.isFocusable = true

                    val reminderTimeList = listOf(
                        ReminderTime(R.string.at_the_time_due_date),
                        ReminderTime(R.string._5_minutes_before),
                        ReminderTime(R.string._10_minutes_before),
                        ReminderTime(R.string._30_minutes_before),
                        ReminderTime(R.string._1_hour_before)
                    )

                    var closestIndex = reminderTimeList.indexOfFirst { it.reminderTime == dueDate }
                    // No match falls back to 0, which here is the at-the-due-time entry.
                    activity.reminderOptionIndex = if (closestIndex != -1) closestIndex else 0

                    val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                    bindingPop.recyclerView.layoutManager = layoutManager
                    // All four handler properties are assigned before the adapter is built with
                    // the handler, so it is fully set up before any row can be tapped.
                    val bottomSheetCallback = ReminderPopupHandler()
                    bottomSheetCallback.context = activity
                    bottomSheetCallback.onSelected = onReminderSelected
                    bottomSheetCallback.options = reminderTimeList
                    bottomSheetCallback.popupWindow = popupWindow

                    val updatedAdapter = ReminderTimeAdapter(activity, reminderTimeList, bottomSheetCallback)
                    updatedAdapter.setSelectedPosition(activity.reminderOptionIndex)
                    bindingPop.recyclerView.adapter = updatedAdapter

                    val location = IntArray(2)
                    dueDateView.getLocationOnScreen(location)

                    popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    popupWindow.showAtLocation(
                        dueDateView,
                        Gravity.END,
                        0,
                        200
                    )
                } else {
                    // Unlike action 2, this branch shows the set-date-first text as a plain short
                    // Toast.
                    Toast.makeText(activity, activity.getText(R.string.set_date_first), Toast.LENGTH_SHORT).show()
                }
            }
            6 -> {
                val selectedRating = firstArg as Ref.IntRef
                val activity = secondArg as HomeActivity
                val dialog = thirdArg as BottomSheetDialog

                // With a rating of 0 or below nothing happens and the sheet stays open.
                if (selectedRating.element > 0) {
                    // Requires AppPreferences.preferences to be set, since the !! throws
                    // otherwise; true is stored under Rate_app_pref with apply() before the review
                    // flow's result is known.
                    val editor = AppPreferences.preferences!!.edit()
                    editor.putBoolean("Rate_app_pref", true)
                    editor.apply()
                    val reviewManager = ReviewManagerFactory.create(activity)
                    // requestReviewFlow is asynchronous: ReviewCompleteListener receives the task
                    // result, and the sheet is dismissed without waiting for it.
                    reviewManager.requestReviewFlow()
                        .addOnCompleteListener(ReviewCompleteListener(4, reviewManager, activity))
                    dialog.dismiss()
                }
            }
            else -> {
                val binding = firstArg as DialogAddCategoryBinding
                val activity = secondArg as ManageCategoryActivity
                val dialog = thirdArg as AlertDialog

                // Trimming makes whitespace-only input count as empty; for example, "   " is
                // rejected with a toast and the dialog stays open.
                val categoryName = binding.etCategoryName.text.toString().trim()
                if (categoryName.isNotEmpty()) {
                    // The category is added in a coroutine on the activity's lifecycle scope while
                    // the dialog closes immediately.
                    activity.lifecycleScope.launch { addCategory(activity, categoryName) }
                    dialog.dismiss()
                } else {
                    Toast.makeText(activity, "Please enter a valid category name", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
