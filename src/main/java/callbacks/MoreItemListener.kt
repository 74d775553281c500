package callbacks

import com.lantador.tasks.list.reminder.model.MoreItem

/**
 * Told which row of a "more" popup (MoreAdapter) was picked, by the row's string resource id.
 * (listeners.MoreItemListener is the same interface.)
 */
interface MoreItemListener {
    fun onMoreItemSelected(stringId: Int)

    /** MoreAdapter hands over the whole row. */
    fun onItemClick(item: MoreItem) = onMoreItemSelected(item.txmore)

    /** The row's string id, as ActionClickListener hands it over. */
    fun onItemSelected(stringId: Int) = onMoreItemSelected(stringId)
}
