package com.lantador.tasks.list.reminder.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import common.ActivityRef
import Q1.k_2
import y.h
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

    var listener: ActivityRef? = null

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder( holder: LanguageViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val item = languages[position]
        holder.imgFlag.setImageResource(item.lngFlag)
        holder.txLngName.text = item.lngName
        val isSelected = k_2.D(selectedCode, item.lngCode)

        if (isSelected) {
            // Khi chọn, thay đổi biểu tượng, nền rlMain và màu chữ
            holder.imgSelection.setImageResource(R.drawable.radio_buton_select)
            holder.rlMain.setBackgroundResource(R.drawable.bg_main_language_selection)
            holder.txLngName.setTextColor(h.getColor(context, R.color.black))
        } else {
            // Khi bỏ chọn, thay đổi biểu tượng, nền rlMain và màu chữ
            holder.imgSelection.setImageResource(R.drawable.radio_buton_unselect)
            holder.rlMain.setBackgroundResource(R.drawable.bg_main_language)
            holder.txLngName.setTextColor(h.getColor(context, R.color.colorGray))
        }

        holder.itemView.setOnClickListener {
            // A click stores this row's code and rebinds every row, since the previously
            // highlighted row must redraw too; the selection is kept as a code, not a position.
            selectedCode = item.lngCode
            notifyDataSetChanged()
        }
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
