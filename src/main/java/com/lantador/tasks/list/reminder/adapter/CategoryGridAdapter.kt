/*
 * Fills a grid with category cells from an untyped list whose elements are cast to GridItem when
 * each cell is bound, showing the name as text and the image through Glide. Each cell's click goes
 * to an ActionClickListener given this adapter, the cell position, mode 1 and the cell's selection
 * image view. selectedItems is a public list of Int that this file never reads or writes.
 */
package com.lantador.tasks.list.reminder.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.model.GridItem

class CategoryGridAdapter(
    private val context: Context,
    private val itemList: List<*>
) : BaseAdapter() {

    val selectedItems = ArrayList<Int>()

    override fun getCount() = itemList.size
    override fun getItem(position: Int) = itemList[position]
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        // A recycled cell view is reused as is; a new one is inflated with attachToRoot false
        // because the grid adds the returned view itself.
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.category_icons_adpter,
                parent,
                false)

        val name = view.findViewById<AppCompatTextView>(R.id.catname)
        val select = view.findViewById<AppCompatImageView>(R.id.select)
        val img = view.findViewById<AppCompatImageView>(R.id.cat_imageview)

        // Throws ClassCastException if the element at this position is not a GridItem.
        val item = itemList[position] as GridItem

        name.text = item.catName

        Glide.with(context)
            .load(item.catImg)
            .into(img)


        // The listener is replaced on every bind, so a recycled view reports its current position
        // rather than the one it was first built for.
        view.setOnClickListener(
            ActionClickListener(this,position,1,select)
        )

        return view
    }
}
