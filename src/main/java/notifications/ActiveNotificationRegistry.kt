package notifications

import java.util.Collections

/**
 * The ids of the early-reminder notifications on show, kept in memory; their group summary
 * (id 2000) is cancelled once the set is empty. Read as activeIds or ids.
 */
object ActiveNotificationRegistry {

    @JvmField
    val activeIds: MutableSet<Int> = Collections.synchronizedSet(HashSet())

    val ids: MutableSet<Int>
        get() = activeIds
}
