package com.lantador.tasks.list.reminder.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.tasks.ui.CategoryListFragment
import app.tasks.ui.WeeklyStatsFragment

import java.util.ArrayList

class ReminderPagerAdapter(activity: FragmentActivity, private val selectedCategories: ArrayList<String>) : FragmentStateAdapter(activity) {

    /**
     * Always reports two pages, whatever the selected categories.
     */
    override fun getItemCount(): Int = 2

    /**
     * Page 0 is the categories page, page 1 the statistics page.
     */
    override fun createFragment(position: Int): Fragment =
        if (position == 0) CategoryListFragment() else WeeklyStatsFragment()
}
