/*
 * Shows the colour swatches on the widget settings screen, painting each ColorItem's colour as a
 * card background. Only the swatch at selectedPosition shows its check image. Clicking a swatch
 * goes to ActionClickListener kind 0, which moves selectedPosition, redraws both affected rows and
 * updates the screen's preview.
 */
package com.lantador.tasks.list.reminder.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.model.ColorItem
import androidx.core.content.ContextCompat
import app.util.ViewLookup
import app.binding.dialog.CardImageBinding
import handlers.ActivityRef

class ColorAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var context: Context? = null
    /**
     * This is set only by the secondary constructor, so reading it after the no-argument
     * constructor throws UninitializedPropertyAccessException.
     */
    lateinit var activity: ActivityRef
    var items: List<*> = mutableListOf<Any>()
    /**
     * The selection starts at 0, so the first swatch is shown as checked.
     */
    var selectedPosition = 0

    /** The widget settings screen's colour row: its context, the colours, and the screen's ref. */
    constructor(context: Context, items: List<*>, activity: ActivityRef) : this() {
        this.context = context
        this.items = items
        this.activity = activity
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position:Int) {
        val viewHolder = holder as ColorViewHolder
        val widgetColorViewModelItem = items[position] as ColorItem
        // The context is non-null only after the secondary constructor has run.
        viewHolder.itemViewBinding.card
            .setCardBackgroundColor(
                ContextCompat
                    .getColor(
                        context!!,
                        widgetColorViewModelItem.selectColor
                    )
            )
        // Only the selected row shows the check image.
        viewHolder.itemViewBinding.image.visibility =
            if (position == this.selectedPosition) View.VISIBLE else View.GONE
        // Kind 0 makes the click move the selection and repaint the widget preview.
        viewHolder.itemViewBinding.root
            .setOnClickListener(
                ActionClickListener(
                    this,
                    position,
                    0,
                    widgetColorViewModelItem
                )
            )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType:Int): RecyclerView.ViewHolder {
        val inflate =
            LayoutInflater.from(parent.context).inflate(2131492959, parent, false)

        // missingId tracks which lookup failed so that the exception names the absent view.
        var missingId = R.id.card
        val view = ViewLookup.findChildViewById(R.id.card, inflate) as CardView?
        if (view != null) {
            missingId = R.id.image
            val imageView = ViewLookup.findChildViewById(R.id.image, inflate) as AppCompatImageView?
            if (imageView != null) {
                return ColorViewHolder(
                    this,
                    CardImageBinding(inflate as RelativeLayout, view, imageView)
                )
            }
        }

        val resourceName = inflate.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
