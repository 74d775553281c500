/*
 * Caches a task row's name, time and status views, which are looked up once when the row is
 * inflated.
 */
package com.lantador.tasks.list.reminder.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lantador.tasks.list.reminder.R

class CustomListViewHolder(view: View) {
    val nameView: TextView = view.findViewById(R.id.task_name)
    val timeView: TextView = view.findViewById(R.id.task_time)
    val iconView: ImageView = view.findViewById(R.id.task_img_status)
}
