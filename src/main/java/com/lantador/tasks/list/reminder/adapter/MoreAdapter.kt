/*
 * Shows a fixed list of menu entries as text rows and reports the tapped entry's text to a
 * listener. Each row's inflated layout and its text view are wrapped by hand in a binding object.
 * A tap records the row's position, refreshes every row, then calls the listener.
 */
package com.lantador.tasks.list.reminder.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.model.MoreItem
import callbacks.MoreItemListener
import androidx.core.content.ContextCompat
import app.util.ViewLookup
import databinding.ItemMoreBinding

class MoreAdapter(private val itemList: List<MoreItem>, val listener: MoreItemListener) :
    RecyclerView.Adapter<MoreViewHolder>() {

    /**
     * -1 matches no position, since positions start at 0, so no row counts as selected until the
     * first tap.
     */
    var selectedPosition: Int = -1 // For tracking selected item
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_more, parent, false)
        val layout = view as RelativeLayout
        // A null result passes through the nullable cast and is turned into an exception naming
        // the missing ID; a view of another type would throw ClassCastException instead.
        val text = ViewLookup.findChildViewById(R.id.text, view) as AppCompatTextView?
        if (text == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.text))
        }
        val binding = ItemMoreBinding(layout, layout, text)
        return MoreViewHolder(this,binding)
    }

    override fun getItemCount(): Int = itemList.size

    override fun onBindViewHolder(holder: MoreViewHolder, position: Int) {
        val item = itemList[position]
        holder.bindingItemMore.text.setText(item.txmore)
        if (position == selectedPosition) {
            holder.bindingItemMore.text.setTextColor(ContextCompat.getColor(holder.bindingItemMore.root.context,
                R.color.colorGray))
        } else {
            holder.bindingItemMore.text.setTextColor(ContextCompat.getColor(holder.bindingItemMore.root.context,
                R.color.colorGray))
        }

        holder.bindingItemMore.panel.setOnClickListener {
            selectedPosition = position
            notifyDataSetChanged()
            listener.onMoreItemSelected(item.txmore)
        }
    }
}
