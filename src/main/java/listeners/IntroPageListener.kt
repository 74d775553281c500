/*
 * Lights the dot whose index equals the selected page and dims the other two; only page selection
 * matters.
 */
package listeners

import androidx.viewpager.widget.ViewPager
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.activity.IntroActivity

/**
 * Keeps the intro's three page dots in step with the slide on show.
 */
class IntroPageListener(private val introActivity: IntroActivity) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        val binding = introActivity.binding
        // Array index matches page position, so page 1 lights ivDot2; a position past 2 would
        // light none.
        val dots = arrayOf(binding.ivDot1, binding.ivDot2, binding.ivDot3)
        dots.forEachIndexed { index, dot ->
            dot.setImageResource(if (index == position) R.drawable.intro_dot_selected else R.drawable.intro_dot_unselected)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
