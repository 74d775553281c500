/*
 * A data class that wraps one mutable Int, txmore, and is compared by value.
 */
package com.lantador.tasks.list.reminder.model

data class MoreItem (
    var txmore : Int
        )
