/*
 * An immutable record of three Int values plus a category name and id, both of which may be null.
 */
package com.lantador.tasks.list.reminder.model

data class TemplateTask(
    val imgTask: Int,
    val taskName: Int,
    val taskContentText: Int,
    val catName: String?,
    val catId: Int?
)
