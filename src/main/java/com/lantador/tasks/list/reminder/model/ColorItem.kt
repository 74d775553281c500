/*
 * A data class that wraps one mutable Int, selectColor, and is compared by value.
 */
package com.lantador.tasks.list.reminder.model

data class ColorItem(
    var selectColor : Int
)
