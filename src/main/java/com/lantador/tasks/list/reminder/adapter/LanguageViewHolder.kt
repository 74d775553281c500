/*
 * Caches the four views of a language row (flag, name, radio icon and background container), found
 * once per holder so rebinding after a selection change only sets images, colors and text.
 */
package com.lantador.tasks.list.reminder.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lantador.tasks.list.reminder.R

class LanguageViewHolder(
    private val adapter: LanguageAdapter,
    itemView: View
) :
    RecyclerView.ViewHolder(itemView) {
    var imgFlag: ImageView = itemView.findViewById(R.id.imgFlag)
    var txLngName: TextView = itemView.findViewById(R.id.txLngName)
    var imgSelection: ImageView = itemView.findViewById(R.id.imgSelection)
    var rlMain: RelativeLayout = itemView.findViewById(R.id.rlMain)
}
