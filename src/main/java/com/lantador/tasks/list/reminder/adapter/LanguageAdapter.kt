package com.lantador.tasks.list.reminder.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import handlers.ActivityRef
import androidx.core.content.ContextCompat
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.model.LanguageModel

/**
 * languages and context are lateinit, so both must be assigned before the list is shown, or
 * getItemCount and binding throw.
 */
class LanguageAdapter : RecyclerView.Adapter<LanguageViewHolder>() {
    lateinit var languages: ArrayList<LanguageModel>
    lateinit var context: Context
    /**
     * Null until the caller sets it or a row is clicked.
     */
    var selectedCode: String? = null

    lateinit var listener: ActivityRef

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder( holder: LanguageViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val item = languages[position]
        holder.imgFlag.setImageResource(item.lngFlag)
        holder.txLngName.text = item.lngName
        val isSelected = selectedCode == item.lngCode

        if (isSelected) {
            // Khi chọn, thay đổi biểu tượng, nền rlMain và màu chữ
            holder.imgSelection.setImageResource(R.drawable.radio_buton_select)
            holder.rlMain.setBackgroundResource(R.drawable.bg_main_language_selection)
            holder.txLngName.setTextColor(ContextCompat.getColor(context, R.color.black))
        } else {
            // Khi bỏ chọn, thay đổi biểu tượng, nền rlMain và màu chữ
            holder.imgSelection.setImageResource(R.drawable.radio_buton_unselect)
            holder.rlMain.setBackgroundResource(R.drawable.bg_main_language)
            holder.txLngName.setTextColor(ContextCompat.getColor(context, R.color.colorGray))
        }

        // A click stores this row's code in the adapter and the screen and rebinds every row,
        // since the previously highlighted row must redraw too.
        holder.itemView.setOnClickListener(ActionClickListener(this, item, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false)
        return LanguageViewHolder(this,view)
    }

    override fun getItemCount(): Int {
        return languages.size
    }
}
