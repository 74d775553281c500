/*
 * Shows four task lists in one RecyclerView by mapping each adapter position to a list using the
 * lists' running sizes, and to a layout, holder class and index within that list. getItemViewType
 * picks the layout from the position. onCreateViewHolder inflates that layout, checks its children
 * and builds the matching binding and holder. onBindViewHolder repeats the same range arithmetic
 * to fetch the task, so all three must agree on the range boundaries, which are recomputed from
 * the current list sizes on every call. showTaskPopup is a separate entry point that offers edit
 * and delete for one task and reports the choice to listener.
 */
package com.lantador.tasks.list.reminder.adapter

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import binding.PopupMenuBinding
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import app.binding.dialog.FutureTaskItemBinding
import app.binding.dialog.ItemPreviousTaskBinding
import app.binding.dialog.ItemTodayTaskBinding
import app.binding.dialog.ReminderLaterBinding
import app.util.ViewLookup
import handlers.ActivityRef

/**
 * Shows four task lists as one sequence in the fixed order todayTasks, overdueTasks,
 * upcomingTasks, completedTasks; click actions in rows and in the popup go to listener.
 */
class TaskListAdapter(
    private val context: Context,
    @JvmField var overdueTasks: ArrayList<Task>,
    @JvmField var upcomingTasks: ArrayList<Task>,
    @JvmField var completedTasks: ArrayList<Task>,
    @JvmField var todayTasks: ArrayList<Task>,
    val listener: ActivityRef
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var todayExpanded = true
    var overdueExpanded = true
    var upcomingExpanded = true
    var completedExpanded = true

    /**
     * Builds a new popup on every call, bound to the given task, so nothing is shared between two
     * popups.
     */
    fun showTaskPopup(task: Task, anchorView: View) {
        val binding = PopupMenuBinding.inflate(LayoutInflater.from(context))

        val popupWindow = PopupWindow(
            binding.root,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        // Focusable lets the popup take key events such as back; outside-touchable, together with
        // the background set below, lets a touch outside close it.
        popupWindow.setFocusable(true)
        popupWindow.setOutsideTouchable(true)

        val editText = context.getText(R.string.edit_task)
        binding.editView.setText(editText)

        val deleteText  = context.getText(R.string.delete_task)
        binding.deleteView.setText(deleteText)


        // Each action calls the listener first and then dismisses, so the listener runs while the
        // popup is still showing.
        binding.editView.setOnClickListener {

            listener.onEditTaskClick(task)
            popupWindow.dismiss()
        }

        binding.deleteView.setOnClickListener {
            listener.onDeleteTaskClick(task)
            popupWindow.dismiss()
        }



        // The popup's top-left corner goes to the anchor's top-left corner on screen. With
        // NO_GRAVITY, x and y are plain offsets, so the popup covers the anchor rather than
        // opening below it; an anchor at screen (40, 600) puts the popup at (40, 600).
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        val x = location[0]
        val y = location[1]
        // A transparent background drawable gives the window a background, which PopupWindow needs
        // on older platform versions for outside touches to dismiss it.
        popupWindow.setBackgroundDrawable(ColorDrawable(0))
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y)


    }

    /**
     * viewType is a layout resource id returned by getItemViewType. Each branch inflates that
     * layout without attaching it, checks every required child in a fixed order, and returns from
     * inside run once all of them are found.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        // Each branch looks up the required child views in order; missingId holds the one checked last.
        return when (viewType) {

            // Used for positions in the overdueTasks range; the resulting TodayTaskViewHolder is
            // bound from overdueTasks.
            R.layout.item_today_task -> {
                val view = inflater.inflate(R.layout.item_today_task, parent, false)
                // missingId is set before each lookup, and a null result leaves run through
                // return@run. If the second lookup fails, for example, missingId already holds the
                // second id and the exception names it.
                var missingId = 2131296531
                run {
                    val firstIcon = ViewLookup.findChildViewById(2131296531, view) as AppCompatImageView? ?: return@run
                    missingId = 2131296537
                    val secondIcon = ViewLookup.findChildViewById(2131296537, view) as AppCompatImageView? ?: return@run
                    missingId = 2131296550
                    val thirdIcon = ViewLookup.findChildViewById(2131296550, view) as AppCompatImageView? ?: return@run
                    missingId = 2131296568
                    val fourthIcon = ViewLookup.findChildViewById(2131296568, view) as AppCompatImageView? ?: return@run
                    // The root is cast directly, so a layout whose root is not a LinearLayout
                    // fails here with ClassCastException instead of the missing-view message.
                    val rootLayout = view as LinearLayout
                    missingId = 2131296794
                    val firstContainer = ViewLookup.findChildViewById(2131296794, view) as RelativeLayout? ?: return@run
                    missingId = 2131296846
                    val secondContainer = ViewLookup.findChildViewById(2131296846, view) as RelativeLayout? ?: return@run
                    missingId = 2131296954
                    val lineView = ViewLookup.findChildViewById(2131296954, view) as View? ?: return@run
                    missingId = 2131296958
                    // The result is discarded, but the view is still required: a null here stops
                    // creation like every other lookup.
                    ViewLookup.findChildViewById(2131296958, view) as AppCompatTextView? ?: return@run
                    missingId = 2131296996
                    val firstLabel = ViewLookup.findChildViewById(2131296996, view) as AppCompatTextView? ?: return@run
                    missingId = 2131297044
                    val secondLabel = ViewLookup.findChildViewById(2131297044, view) as AppCompatTextView? ?: return@run
                    missingId = 2131297047
                    val thirdLabel = ViewLookup.findChildViewById(2131297047, view) as AppCompatTextView? ?: return@run
                    val binding = ItemTodayTaskBinding(
                        rootLayout, firstIcon, secondIcon, thirdIcon, fourthIcon,
                        firstContainer, secondContainer, lineView, firstLabel, secondLabel, thirdLabel
                    )
                    // This return leaves onCreateViewHolder itself, not just run, so the throw
                    // below is reached only after a failed lookup.
                    return TodayTaskViewHolder(this, binding)
                }
                // getResourceName turns the numeric id into its resource name for the message.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Used for positions in the todayTasks range, and built into PreviousTaskViewHolder,
            // which onBindViewHolder fills from todayTasks.
            R.layout.item_overdue_task -> {
                val view = inflater.inflate(R.layout.item_overdue_task, parent, false)
                var missingId = 2131296531
                run {
                    val firstIcon = ViewLookup.findChildViewById(2131296531, view) as AppCompatImageView? ?: return@run
                    missingId = 2131296537
                    val secondIcon = ViewLookup.findChildViewById(2131296537, view) as AppCompatImageView? ?: return@run
                    missingId = 2131296550
                    val thirdIcon = ViewLookup.findChildViewById(2131296550, view) as AppCompatImageView? ?: return@run
                    missingId = 2131296568
                    val fourthIcon = ViewLookup.findChildViewById(2131296568, view) as AppCompatImageView? ?: return@run
                    val rootLayout = view as LinearLayout
                    missingId = 2131296744
                    ViewLookup.findChildViewById(2131296744, view) as AppCompatTextView? ?: return@run
                    missingId = 2131296794
                    val firstContainer = ViewLookup.findChildViewById(2131296794, view) as RelativeLayout? ?: return@run
                    missingId = 2131296808
                    val secondContainer = ViewLookup.findChildViewById(2131296808, view) as RelativeLayout? ?: return@run
                    missingId = 2131296954
                    val lineView = ViewLookup.findChildViewById(2131296954, view) as View? ?: return@run
                    missingId = 2131296996
                    val firstLabel = ViewLookup.findChildViewById(2131296996, view) as AppCompatTextView? ?: return@run
                    missingId = 2131297044
                    val secondLabel = ViewLookup.findChildViewById(2131297044, view) as AppCompatTextView? ?: return@run
                    missingId = 2131297047
                    val thirdLabel = ViewLookup.findChildViewById(2131297047, view) as AppCompatTextView? ?: return@run
                    val binding = ItemPreviousTaskBinding(
                        rootLayout, firstIcon, secondIcon, thirdIcon, fourthIcon,
                        firstContainer, secondContainer, lineView, firstLabel, secondLabel, thirdLabel
                    )
                    return PreviousTaskViewHolder(this, binding)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Upcoming range, with the same lookup pattern but its own first required id and first
            // container id.
            R.layout.future_task_item -> {
                val view = inflater.inflate(R.layout.future_task_item, parent, false)
                var missingId = 2131296487
                run {
                    ViewLookup.findChildViewById(2131296487, view) as AppCompatTextView? ?: return@run
                    missingId = 2131296531
                    val firstIcon = ViewLookup.findChildViewById(2131296531, view) as AppCompatImageView? ?: return@run
                    missingId = 2131296537
                    val secondIcon = ViewLookup.findChildViewById(2131296537, view) as AppCompatImageView? ?: return@run
                    missingId = 2131296550
                    val thirdIcon = ViewLookup.findChildViewById(2131296550, view) as AppCompatImageView? ?: return@run
                    missingId = 2131296568
                    val fourthIcon = ViewLookup.findChildViewById(2131296568, view) as AppCompatImageView? ?: return@run
                    val rootLayout = view as LinearLayout
                    missingId = 2131296792
                    val firstContainer = ViewLookup.findChildViewById(2131296792, view) as RelativeLayout? ?: return@run
                    missingId = 2131296794
                    val secondContainer = ViewLookup.findChildViewById(2131296794, view) as RelativeLayout? ?: return@run
                    missingId = 2131296954
                    val lineView = ViewLookup.findChildViewById(2131296954, view) as View? ?: return@run
                    missingId = 2131296996
                    val firstLabel = ViewLookup.findChildViewById(2131296996, view) as AppCompatTextView? ?: return@run
                    missingId = 2131297044
                    val secondLabel = ViewLookup.findChildViewById(2131297044, view) as AppCompatTextView? ?: return@run
                    missingId = 2131297047
                    val thirdLabel = ViewLookup.findChildViewById(2131297047, view) as AppCompatTextView? ?: return@run
                    val binding = FutureTaskItemBinding(
                        rootLayout, firstIcon, secondIcon, thirdIcon, fourthIcon,
                        firstContainer, secondContainer, lineView, firstLabel, secondLabel, thirdLabel
                    )
                    return FutureTaskViewHolder(this, binding)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Every position after the first three ranges lands here and becomes a
            // CompletedTaskViewHolder.
            R.layout.reminder_later -> {
                val view = inflater.inflate(R.layout.reminder_later, parent, false)
                var missingId = 2131296394
                run {
                    ViewLookup.findChildViewById(2131296394, view) as AppCompatTextView? ?: return@run
                    missingId = 2131296531
                    val firstIcon = ViewLookup.findChildViewById(2131296531, view) as AppCompatImageView? ?: return@run
                    missingId = 2131296537
                    val secondIcon = ViewLookup.findChildViewById(2131296537, view) as AppCompatImageView? ?: return@run
                    missingId = 2131296550
                    val thirdIcon = ViewLookup.findChildViewById(2131296550, view) as AppCompatImageView? ?: return@run
                    missingId = 2131296568
                    val fourthIcon = ViewLookup.findChildViewById(2131296568, view) as AppCompatImageView? ?: return@run
                    val rootLayout = view as LinearLayout
                    missingId = 2131296783
                    val firstContainer = ViewLookup.findChildViewById(2131296783, view) as RelativeLayout? ?: return@run
                    missingId = 2131296794
                    val secondContainer = ViewLookup.findChildViewById(2131296794, view) as RelativeLayout? ?: return@run
                    missingId = 2131296954
                    val lineView = ViewLookup.findChildViewById(2131296954, view) as View? ?: return@run
                    missingId = 2131296996
                    val firstLabel = ViewLookup.findChildViewById(2131296996, view) as AppCompatTextView? ?: return@run
                    missingId = 2131297044
                    val secondLabel = ViewLookup.findChildViewById(2131297044, view) as AppCompatTextView? ?: return@run
                    missingId = 2131297047
                    val thirdLabel = ViewLookup.findChildViewById(2131297047, view) as AppCompatTextView? ?: return@run
                    val binding = ReminderLaterBinding(
                        rootLayout, firstIcon, secondIcon, thirdIcon, fourthIcon,
                        firstContainer, secondContainer, lineView, firstLabel, secondLabel, thirdLabel
                    )
                    return CompletedTaskViewHolder(this, binding)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * An empty list adds no rows, and its range in getItemViewType then has zero width.
     */
    override fun getItemCount(): Int {
        return todayTasks.size + overdueTasks.size + upcomingTasks.size + completedTasks.size
    }

    /**
     * Ranges are checked against running sizes in the order today, overdue, upcoming. With today
     * 2, overdue 3, upcoming 1 and completed 4, positions 0–1 give item_overdue_task, 2–4
     * item_today_task, 5 future_task_item and 6–9 reminder_later. The else also catches any
     * position at or past the count.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position < todayTasks.size -> R.layout.item_overdue_task
            position < todayTasks.size + overdueTasks.size -> R.layout.item_today_task
            position < todayTasks.size + overdueTasks.size + upcomingTasks.size -> R.layout.future_task_item
            else -> R.layout.reminder_later
        }
    }

    /**
     * Dispatches on the holder class that onCreateViewHolder chose from the layout, then subtracts
     * the sizes of the earlier lists. A holder of any other class is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PreviousTaskViewHolder -> {
                // The todayTasks range starts at zero, so the position is already the index.
                val task = todayTasks[position]
                holder.bind(task, position)

            }
            is TodayTaskViewHolder -> {
                // In the example above, position 3 gives 3 − 2 = 1, so overdueTasks[1] is bound
                // with index 1 rather than the adapter position.
                val adjustedPosition = position - todayTasks.size
                val task = overdueTasks[adjustedPosition]
                holder.bind(task, adjustedPosition)

            }
            is FutureTaskViewHolder -> {
                // In the example, position 5 gives 5 − 2 − 3 = 0, the first upcoming task.
                val adjustedPosition = position - todayTasks.size - overdueTasks.size
                val task = upcomingTasks[adjustedPosition]
                holder.bind(task, adjustedPosition)

            }
            is CompletedTaskViewHolder -> {
                // Everything past the first three ranges belongs to completedTasks. If the list sizes
                // change without a matching notify, this index can fall outside completedTasks.
                val adjustedPosition = position - todayTasks.size - overdueTasks.size - upcomingTasks.size
                val task = completedTasks[adjustedPosition]
                holder.bind(task, adjustedPosition)

            }
        }
    }

}
