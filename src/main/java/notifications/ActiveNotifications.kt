package notifications

import java.util.Collections

/**
 * The ids of the due-alarm notifications on show, kept in memory; their group summary (id 1000)
 * is cancelled once the set is empty. The screens opened from such a notification read the same
 * set as ids or activeIds.
 */
object ActiveNotifications {

    @JvmField
    val ids: MutableSet<Int> = Collections.synchronizedSet(HashSet())

    val activeIds: MutableSet<Int>
        get() = ids
}
