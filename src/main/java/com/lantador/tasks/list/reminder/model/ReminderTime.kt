/*
 * An immutable data class that wraps a single Int, reminderTime, and is compared by value.
 */
package com.lantador.tasks.list.reminder.model

data class ReminderTime(
    val reminderTime: Int
)
