/*
 * An immutable data class that holds a name string, a code string and one Int, lngFlag.
 */
package com.lantador.tasks.list.reminder.model

data class LanguageModel (
    val lngName : String,
    val lngCode : String,
    val lngFlag : Int
        )
