package com.lantador.tasks.list.reminder.RoomDataBase

/**
 * What an attachment of a task holds; stored by name.
 */
enum class AttachmentType {
    IMAGE,
    VIDEO,
    LINK,
    DOCUMENT
}
