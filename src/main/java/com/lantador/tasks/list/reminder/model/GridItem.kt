/*
 * An immutable data class that pairs a name string with one Int, catImg.
 */
package com.lantador.tasks.list.reminder.model

data class GridItem(val catName : String, val catImg : Int)
