/*
 * Feeds a ListView on the widget settings screen with one row per Task, showing the task's name,
 * its reminder time as HH:mm and a status icon. getView reuses a recycled row when one is offered
 * and keeps a CustomListViewHolder in the row's tag, so the child views are looked up only when a
 * row is first inflated. Every element of tasks must be a Task.
 */
package com.lantador.tasks.list.reminder.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import java.text.SimpleDateFormat
import java.util.Locale

class CustomListAdapter() : BaseAdapter() {
    var context: Context? = null
    var tasks: List<*> = mutableListOf<Any>()

    /** The widget settings screen's preview list: its context and the tasks shown. */
    constructor(context: Context, tasks: List<*>) : this() {
        this.context = context
        this.tasks = tasks
    }

    override fun getCount(): Int {
        return tasks.size
    }

    override fun getItem(position:Int): Any? {
        return tasks[position]
    }

    /**
     * The position itself serves as the id, so ids are not stable when the list changes.
     */
    override fun getItemId(position:Int): Long {
        return position.toLong()
    }

    override fun getView(position:Int, convertView: View?, parent: ViewGroup?): View {
        val listViewHolder: CustomListViewHolder
        var view = convertView
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder is stored in the tag for later reuse.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(2131492972, parent, false)
            listViewHolder = CustomListViewHolder(view!!)
            view.tag = listViewHolder
        } else {
            listViewHolder = view.tag as CustomListViewHolder
        }
        val task: Task = tasks[position] as Task
        listViewHolder.nameView.text = task.taskName
        // The time uses a 24-hour pattern, so a reminder at 2:05 pm shows as 14:05.
        listViewHolder.timeView.text = SimpleDateFormat("HH:mm", Locale.getDefault())
            .format(task.timeReminder)
        // The icon depends on taskStatus, with one image for true and another for false.
        listViewHolder.iconView.setImageResource(
            if (task.taskStatus)
                2131165399
            else 2131165398
        )
        return view
    }
}
