/*
 * Supplies onboarding-style pages to a ViewPager, one per image resource, each pairing the image
 * with a title and an optional description at the same index. The pager keys each page by its
 * view, which is why the view is both added to the container and returned.
 */
package com.lantador.tasks.list.reminder.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.lantador.tasks.list.reminder.R

class SlideAdapter(
    private val imgSlideArray: IntArray,
    private val txSlide1String: Array<String>,
    private val descriptions: Array<String>?
    ) : PagerAdapter() {

    /**
     * Page count comes only from the image array, so the title array, and the description array
     * when given, must be at least as long or binding throws an index error.
     */
    override fun getCount(): Int = imgSlideArray.size

    /**
     * Identity check works because instantiateItem returns the page view itself as the key.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    /**
     * Each slide is its image, its title and, when given, its description.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context).inflate(R.layout.slide_layout, container, false)
        view.findViewById<ImageView>(R.id.imgSlide).setImageResource(imgSlideArray[position])
        view.findViewById<TextView>(R.id.txSlideTitle).text = txSlide1String[position]
        // A null description array leaves the text empty on every page.
        view.findViewById<TextView>(R.id.txSlideDescription).text = descriptions?.get(position) ?: ""
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The cast holds because the key is always the view returned by instantiateItem.
        container.removeView(`object` as View)
    }
}
