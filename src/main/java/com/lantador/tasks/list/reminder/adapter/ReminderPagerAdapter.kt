package com.lantador.tasks.list.reminder.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import java.util.ArrayList

class ReminderPagerAdapter(activity: FragmentActivity, private val fragments: ArrayList<Fragment>) : t0.g_2(activity) {

    /**
     * Always reports two pages, whatever the size of fragments.
     */
    override fun getItemCount(): Int = 2
}
