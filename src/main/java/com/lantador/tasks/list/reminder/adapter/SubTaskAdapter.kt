/*
 * Binds a mutable list of SubTask rows to editable RecyclerView items. Each bind replaces the
 * row's text watcher, which is kept in the EditText tag, and wires the check icon to
 * ClickActionListener action 0. That action flips completion, redraws through updateCompletionView
 * and reports the change to the listener. Each bind also applies the readOnly state, which tints
 * and disables the controls. readOnly is read at bind time, so changing it affects rows only as
 * they are next bound.
 */
package com.lantador.tasks.list.reminder.adapter

import android.content.Context
import android.graphics.Paint
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.SubTask

import callbacks.SubTaskChangeListener
import app.listeners.TaskEditTextWatcher as SubTaskTextWatcher
import databinding.ItemsAddSubtaskBinding

class SubTaskAdapter(
    val context: Context,
    val items: MutableList<SubTask>,
    val listener: SubTaskChangeListener,
    var readOnly: Boolean
) : RecyclerView.Adapter<SubTaskViewHolder>() {

    /** The screen's name for readOnly: a done task's sub-tasks are read-only. */
    var taskStatus: Boolean by this::readOnly

    companion object {
        /**
         * Adds or clears only the strike-through bit, so any other paint flags survive; it is
         * called on every bind and after each toggle.
         */
        fun updateCompletionView(holder: SubTaskViewHolder, subTask: SubTask) {
            if (subTask.isCompleted) {
                holder.binding.ivCheck.setImageResource(R.drawable.ic_filled_check_circle)
                holder.binding.etSubTaskName.paintFlags =
                    holder.binding.etSubTaskName.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                holder.binding.ivCheck.setImageResource(R.drawable.ic_baseline_circle_24)
                holder.binding.etSubTaskName.paintFlags =
                    holder.binding.etSubTaskName.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
        }
    }

    override fun onBindViewHolder(holder: SubTaskViewHolder, position: Int) {
        val subTask = items[position]

        // A recycled row still carries the watcher of the sub-task it last showed; that watcher
        // must come off before setText, or the new text would be written into the earlier
        // sub-task.
        val existingTextWatcher = holder.binding.etSubTaskName.tag as? TextWatcher
        existingTextWatcher?.let {
            holder.binding.etSubTaskName.removeTextChangedListener(it)
        }

        holder.binding.etSubTaskName.setText(subTask.subTaskName)

        // Add new TextWatcher
        val newTextWatcher = SubTaskTextWatcher(subTask, 6)
        // The watcher is attached only after setText, so filling the field does not count as an
        // edit; the tag keeps it for removal on the next bind.
        holder.binding.etSubTaskName.addTextChangedListener(newTextWatcher)
        holder.binding.etSubTaskName.setTag(newTextWatcher)

        holder.binding.ivDelete.setOnClickListener(ListRowClickListener(1, this, subTask))

        updateCompletionView(holder, subTask)

        holder.binding.ivCheck.setOnClickListener(ClickActionListener(subTask, 0, this, holder))

        // Read-only rows tint all three views blue and disable the field and both icons, so no
        // edit, toggle or delete can start.
        if (readOnly) {
            holder.binding.etSubTaskName.setTextColor(ContextCompat.getColor(context, R.color.app_blue))
            holder.binding.ivCheck.setColorFilter(ContextCompat.getColor(context, R.color.app_blue))
            holder.binding.ivDelete.setColorFilter(ContextCompat.getColor(context, R.color.app_blue))
            holder.binding.etSubTaskName.setHintTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.app_blue
                )
            )

            holder.binding.etSubTaskName.isEnabled = false
            holder.binding.etSubTaskName.isCursorVisible = false
            holder.binding.etSubTaskName.isClickable = false
            holder.binding.etSubTaskName.isFocusable = true

            holder.binding.ivDelete.isClickable = false;
            holder.binding.ivDelete.isEnabled = false;
            holder.binding.ivCheck.isEnabled = false

            holder.binding.ivCheck.isClickable = false;
        } else {
            // Editable rows restore black text and untinted icons, because a recycled row may have
            // been bound read-only before.
            holder.binding.etSubTaskName.setTextColor(ContextCompat.getColor(context, R.color.black))
            holder.binding.etSubTaskName.setHintTextColor(ContextCompat.getColor(context, R.color.black))

            // Clear any color filters
            holder.binding.ivCheck.clearColorFilter()
            holder.binding.ivDelete.clearColorFilter()

            holder.binding.etSubTaskName.isEnabled = true
            holder.binding.etSubTaskName.isCursorVisible = true
            holder.binding.etSubTaskName.isClickable = true
            holder.binding.etSubTaskName.isFocusable = true

            holder.binding.ivDelete.isClickable = true;
            holder.binding.ivDelete.isEnabled = true;
            holder.binding.ivCheck.isEnabled = true

            holder.binding.ivCheck.isClickable = true;
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SubTaskViewHolder {
        // attachToRoot is false because RecyclerView adds the item view itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.items_add_subtask, parent, false)
        val binding = ItemsAddSubtaskBinding.bind(view)
        return SubTaskViewHolder(this, binding)
    }

    /**
     * Counts the caller's list directly, so the caller must notify the adapter after changing it.
     */
    override fun getItemCount() = items.size
}
