/*
 * Click handler for the weekly statistics screen, whose action is fixed by mode. Mode 0 moves the
 * fragment's calendar one week back and mode 1 one week forward, each followed by updateWeekLabel
 * and then loadWeekData. Any other mode opens a popup list of three ranges over the day label. On
 * the popup path, fragment.selectedRange and rangeMode are normalized so they agree, and the
 * matching row is highlighted. Row clicks are handed to a DispatchHolder built with the fragment
 * and the popup.
 */
package app.tasks.ui

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import app.tasks.support.DispatchHolder
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.adapter.MoreAdapter
import com.lantador.tasks.list.reminder.model.MoreItem
import app.binding.dialog.RecyclerBinding
import java.util.Calendar

class DateNavigationListener(
    private val fragment: WeeklyStatsFragment,
    private val mode: Int

) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // Calendar.add carries across year boundaries, so stepping back from the first
                // week of a year lands in the previous year.
                fragment.calendar.add(Calendar.WEEK_OF_YEAR, -1)
                fragment.updateWeekLabel()
                fragment.loadWeekData()
            }

            1 -> {
                fragment.calendar.add(Calendar.WEEK_OF_YEAR, 1)
                fragment.updateWeekLabel()
                fragment.loadWeekData()
            }

            else -> {
                val detailBinding = fragment.binding.txDay
                val bindingList = RecyclerBinding.inflateDoneList(fragment.getLayoutInflater())
                val view = bindingList.root
                // -2 is WRAP_CONTENT for both width and height. Setting the popup focusable lets
                // it take input focus while shown.
                val popupWindow = PopupWindow(view, -2, -2)
                popupWindow.setFocusable(true)

                val linearLayoutManager2 =
                    LinearLayoutManager(fragment.requireActivity(), LinearLayoutManager.VERTICAL, false)
                val recyclerView = bindingList.recyclerView
                recyclerView.setLayoutManager(linearLayoutManager2)

                val sortItems = listOf(
                    MoreItem(R.string.last_seven),
                    MoreItem(R.string.last_30_days),
                    MoreItem(R.string.all_time)
                )

                // Any value other than 7, 30 or -1 is reset to 7, so the mapping below always
                // lands on one of the three rows.
                if (fragment.selectedRange != 7 && fragment.selectedRange != 30 && fragment.selectedRange != -1) {
                    fragment.selectedRange = 7
                }

                // Maps a range in days to a row index in the same order as sortItems: 7 to 0, 30
                // to 1, -1 to 2.
                fragment.rangeMode =
                    if (fragment.selectedRange == -1) 2
                    else if (fragment.selectedRange == 7) 0
                    else if (fragment.selectedRange == 30) 1
                    else 0

                val adapter = MoreAdapter(
                    sortItems,
                    DispatchHolder(23, fragment, popupWindow)
                )
                recyclerView.setAdapter(adapter)
                // Move the highlighted row to the current range and refresh both rows
                val previousPosition = adapter.selectedPosition
                adapter.selectedPosition = fragment.rangeMode
                // The adapter is new, so previousPosition is its initial selection. The old and
                // new rows are redrawn only when the selection actually moved.
                if (previousPosition != fragment.rangeMode) {
                    adapter.notifyItemChanged(previousPosition)
                    adapter.notifyItemChanged(adapter.selectedPosition)
                }

                // The label the popup opens over shows the current range's text before any row is
                // picked.
                val sortText = fragment.getText(sortItems[fragment.rangeMode].txmore)
                detailBinding.setText(sortText)

                // Converts the row index back to days; after the normalization above, this writes
                // the value selectedRange already had.
                val `selectedRange` = when (fragment.rangeMode) {
                    0 -> 7
                    1 -> 30
                    2 -> -1
                    else -> 7
                }
                fragment.selectedRange = (`selectedRange`)

                // Gravity 0 places the popup's top-left corner at the label's on-screen position.
                // The transparent background is set before the popup is shown.
                val location = IntArray(2)
                detailBinding.getLocationOnScreen(location)
                val x2 = location[0]
                val y2 = location[1]
                popupWindow.setBackgroundDrawable(ColorDrawable(0))
                popupWindow.showAtLocation(detailBinding, 0, x2, y2)
            }
        }
    }
}
