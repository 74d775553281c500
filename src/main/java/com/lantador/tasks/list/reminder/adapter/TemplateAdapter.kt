/*
 * Lists template tasks as icon-and-label rows and tells the listener which template was tapped.
 * Rows are built from icon_list_item after its required children are checked, then bound with a
 * Glide-loaded image and the template's name.
 */
package com.lantador.tasks.list.reminder.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.model.TemplateTask
import app.binding.dialog.IconListItemBinding
import app.util.ViewLookup
import handlers.ActivityRef

class TemplateAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These three lateinit fields are set only by the secondary constructor; an adapter made with
     * the empty constructor throws on first access until they are assigned.
     */
    lateinit var templates: List<TemplateTask>

    lateinit var context: Context

    lateinit var listener: ActivityRef

    /**
     * Sets all three at once: the screen, its templates and the listener told of a tapped one.
     */
    constructor(context: Context, tasks: List<TemplateTask>, listener: ActivityRef) : this() {
        this.context = context
        this.templates = tasks
        this.listener = listener
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.icon_list_item, parent, false)
        // Looks up the required child views in order; missingId holds the one checked last.
        var missingId = 2131296542
        run {
            val iconView = ViewLookup.findChildViewById(2131296542, view) as AppCompatImageView? ?: return@run
            val rootLayout = view as RelativeLayout
            missingId = 2131296977
            ViewLookup.findChildViewById(2131296977, view) as AppCompatTextView? ?: return@run
            missingId = 2131297013
            val labelText = ViewLookup.findChildViewById(2131297013, view) as AppCompatTextView? ?: return@run
            val binding = IconListItemBinding(rootLayout, iconView, rootLayout, labelText)
            // Returning here leaves onCreateViewHolder, so the throw is reached only after a
            // failed lookup, naming the id set just before it.
            return TemplateViewHolder(binding)
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only TemplateViewHolder.
        with(holder as TemplateViewHolder) {
            val item = templates[position]
            Glide.with(context).load(item.imgTask).into(binding.iconView)
            binding.labelText.setText(item.taskName)
            // The click listener is set again on every bind, so a recycled row always reports the
            // template now at its position.
            binding.contentLayout.setOnClickListener { listener.onCreateTaskClick(item) }
        }
    }

    /**
     * Reads the current list on each call, so replacing templates needs a notify for the shown
     * rows to follow.
     */
    override fun getItemCount() = templates.size
}
