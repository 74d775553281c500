package com.lantador.tasks.list.reminder.adapter

import androidx.viewpager.widget.PagerAdapter

/**
 * Only descriptions may be null. The image and title arrays are required.
 */
class SlideAdapter(
    private val imgSlideArray: IntArray,
    private val txSlide1String: Array<String>,
    private val descriptions: Array<String>?
    ) : PagerAdapter() {
}
