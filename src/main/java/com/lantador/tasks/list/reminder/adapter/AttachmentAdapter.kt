/*
 * Shows a task's attachments in a RecyclerView, with one row layout for each attachment type.
 * getItemViewType turns each attachment's type into a view type. onCreateViewHolder inflates the
 * matching layout, checks that its required children exist and wraps them in a binding inside a
 * type-specific holder. onBindViewHolder fills the row and attaches AttachmentClickListener
 * instances whose action code decides between removing the attachment by id and opening it through
 * the shared TaskEditActions listener. The list given to the constructor is held by reference and
 * refilled by setItems, so the caller and the adapter share it.
 */
package com.lantador.tasks.list.reminder.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lantador.tasks.list.reminder.RoomDataBase.Attachment
import com.lantador.tasks.list.reminder.RoomDataBase.AttachmentType
import app.binding.dialog.ConstraintRowBinding
import app.binding.dialog.FooterRowBinding
import app.binding.dialog.HeaderRowBinding
import app.binding.dialog.ReminderItemBinding
import app.listeners.TaskEditActions
import app.util.ViewLookup

class AttachmentAdapter(
    private val context: Context,
    private val attachments: ArrayList<Attachment>,
    val listener: TaskEditActions
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaces the contents of the constructor's list in place, so the caller's ArrayList changes
     * too. listdata must be a different list object, because clear runs first and would otherwise
     * empty the source before addAll.
     */
    fun setItems(listdata: List<Attachment>) {
        attachments.clear()
        attachments.addAll(listdata)
        // Rebinds every row, since no per-item change ranges are reported.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType comes from getItemViewType and is an AttachmentType ordinal, so these branches
        // match that enum's order directly.
        return when (viewType) {
            AttachmentType.IMAGE.ordinal -> {
                // Inflate the image item view, bind its child views and return the view holder
                val view = LayoutInflater.from(parent.context).inflate(2131492953, parent, false)
                // missingId always holds the ID of the child being looked up, so the exception
                // names the first one that is absent. For example, if the badge is found but the
                // thumbnail is not, the throw reports the thumbnail's ID.
                var missingId = 2131296521
                val badge = ViewLookup.findChildViewById(2131296521, view) as AppCompatImageView?
                if (badge != null) {
                    missingId = 2131296522
                    val thumbnail = ViewLookup.findChildViewById(2131296522, view) as ImageView?
                    if (thumbnail != null) {
                        missingId = 2131296797
                        val content = ViewLookup.findChildViewById(2131296797, view) as RelativeLayout?
                        if (content != null) {
                            // The root is cast to ConstraintLayout, so a layout with any other
                            // root type fails here with a ClassCastException rather than the
                            // NullPointerException below.
                            val binding = ConstraintRowBinding(view as ConstraintLayout, badge, thumbnail, content)
                            return ImageViewHolder(this, binding)
                        }
                    }
                }
                // Reached only when one of the lookups above returned null.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            AttachmentType.VIDEO.ordinal -> {
                // Inflate the video item view, bind its child views and return the view holder
                val view = LayoutInflater.from(parent.context).inflate(2131492955, parent, false)
                var missingId = 2131296560
                val icon = ViewLookup.findChildViewById(2131296560, view) as AppCompatImageView?
                if (icon != null) {
                    // The root must be a RelativeLayout. It is passed twice to the binding, once
                    // as the root and once as the container field.
                    val container = view as RelativeLayout
                    missingId = 2131297066
                    val caption = ViewLookup.findChildViewById(2131297066, view) as AppCompatTextView?
                    if (caption != null) {
                        missingId = 2131297080
                        // This child is only checked for presence and is not kept in the binding.
                        if ((ViewLookup.findChildViewById(2131297080, view) as AppCompatImageView?) != null) {
                            // Because container is the row root, the container click listener set
                            // in onBindViewHolder covers the whole row.
                            val binding = FooterRowBinding(container, icon, container, caption)
                            return VideoViewHolder(this, binding)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            AttachmentType.LINK.ordinal -> {
                // Inflate the link item view, bind its child views and return the view holder
                val view = LayoutInflater.from(parent.context).inflate(2131492954, parent, false)
                var missingId = 2131296559
                val icon = ViewLookup.findChildViewById(2131296559, view) as AppCompatImageView?
                if (icon != null) {
                    missingId = 2131296596
                    // This child is checked for presence only, as in the video branch.
                    if ((ViewLookup.findChildViewById(2131296596, view) as AppCompatImageView?) != null) {
                        val container = view as RelativeLayout
                        missingId = 2131297005
                        val label = ViewLookup.findChildViewById(2131297005, view) as AppCompatTextView?
                        if (label != null) {
                            val binding = HeaderRowBinding(container, icon, container, label)
                            return LinkViewHolder(this, binding)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            AttachmentType.DOCUMENT.ordinal -> {
                // Inflate the document item view, bind its child views and return the view holder
                val view = LayoutInflater.from(parent.context).inflate(2131492952, parent, false)
                var missingId = 2131296434
                // The first child is required to exist but is not stored. Only the icon, container
                // and title reach the binding.
                if ((ViewLookup.findChildViewById(2131296434, view) as AppCompatImageView?) != null) {
                    missingId = 2131296558
                    val icon = ViewLookup.findChildViewById(2131296558, view) as AppCompatImageView?
                    if (icon != null) {
                        val container = view as RelativeLayout
                        missingId = 2131296994
                        val title = ViewLookup.findChildViewById(2131296994, view) as AppCompatTextView?
                        if (title != null) {
                            val binding = ReminderItemBinding(container, icon, container, title)
                            return DocumentViewHolder(this, binding)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            else -> {
                // Any ordinal not handled above, such as a new AttachmentType constant, ends here.
                throw IllegalArgumentException("Unsupported attachment type")
            }
        }
    }

    override fun getItemCount(): Int {
        // The shared list decides the row count, so it must only change through setItems or be
        // followed by a notify call.
        return attachments.size
    }

    override fun getItemViewType(position: Int): Int {
        // Determine the view type based on the attachment type
        val attachment = attachments[position]

        // Using the ordinal here and in onCreateViewHolder keeps both in step if the enum is
        // reordered.
        return attachment.type.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Bind the item data to the view binding
        val attachment = attachments[position]
        // The holder class was chosen in onCreateViewHolder from this same position's view type,
        // so exactly one branch applies.
        if (holder is ImageViewHolder) {
            // Load the image from the attachment object
            Glide.with(context)
                .load(attachment.attachmentUri)
                .into(holder.imageItemViewBinding.badge)
            // Action 0 makes the click listener remove this attachment by its id.
            holder.imageItemViewBinding.thumbnail.setOnClickListener(
                AttachmentClickListener(
                    this,
                    attachment,
                    0
                )
            )
            // Action 1 opens the attachment's URI with its type.
            holder.imageItemViewBinding.content.setOnClickListener(
                AttachmentClickListener(
                    this,
                    attachment,
                    1
                )
            )
        } else if (holder is VideoViewHolder) {
            // Show the video's name from the attachment object
            holder.videoItemViewBinding.caption.text =
                attachment.attachmentName
            // Listeners are replaced on every bind, so a recycled holder always acts on the
            // attachment at its current position. Action 2 removes the attachment.
            holder.videoItemViewBinding.icon.setOnClickListener(
                AttachmentClickListener(
                    this,
                    attachment,
                    2
                )
            )
            // Action 3 opens the video through the whole row.
            holder.videoItemViewBinding.container.setOnClickListener(
                AttachmentClickListener(
                    this,
                    attachment,
                    3
                )
            )
        } else if (holder is LinkViewHolder) {
            // Show the link's name from the attachment object
            holder.linkItemViewBinding.label.text = attachment.attachmentName
            // Action 4 removes the link attachment.
            holder.linkItemViewBinding.icon.setOnClickListener(
                AttachmentClickListener(
                    this,
                    attachment,
                    4
                )
            )
            // Action 5 opens the link through the whole row.
            holder.linkItemViewBinding.container.setOnClickListener(
                AttachmentClickListener(
                    this,
                    attachment,
                    5
                )
            )
        } else if (holder is DocumentViewHolder) {
            // Show the document's name from the attachment object
            holder.documentItemViewBinding.title.text = attachment.attachmentName
            // Action 6 removes the document attachment.
            holder.documentItemViewBinding.icon.setOnClickListener(
                AttachmentClickListener(
                    this,
                    attachment,
                    6
                )
            )
            // 7 is not matched explicitly in the listener but falls into its else branch, which
            // opens the attachment.
            holder.documentItemViewBinding.container.setOnClickListener(
                AttachmentClickListener(
                    this,
                    attachment,
                    7
                )
            )
        }
    }

}
