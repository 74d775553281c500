package com.lantador.tasks.list.reminder.adapter

import android.view.View
import com.lantador.tasks.list.reminder.RoomDataBase.Category
import com.lantador.tasks.list.reminder.RoomDataBase.SubTask

/**
 * Click listeners of list rows; mode picks the behaviour, adapter is the row's adapter and item
 * the row's data.
 */
class ListRowClickListener(private val mode: Int, private val adapter: Any, private val item: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            // Sub-task row delete: the screen removes the sub-task from the form.
            1 -> {
                val subTaskAdapter = adapter as SubTaskAdapter
                subTaskAdapter.listener.remove(item as SubTask)
            }
            // Category tile on the home screen's categories page: the page opens that category.
            2 -> {
                val categoryAdapter = adapter as CategoryAdapter2
                categoryAdapter.itemClick.onItemClick(item as Category)
            }
            else -> throw IllegalArgumentException("no click behaviour $mode")
        }
    }
}
