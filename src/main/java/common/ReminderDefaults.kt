package common

/**
 * Empty starting values: no repeat days for a reminder whose intent carries none, no items before
 * an adapter is filled.
 */
object ReminderDefaults {

    val defaultRepeatDays: List<Int> = emptyList()

    val defaultItems: List<Any> = emptyList()

    /** The categories page's grid before its observer hands over the categories. */
    val defaultCategories: List<com.lantador.tasks.list.reminder.RoomDataBase.Category> = emptyList()
}
