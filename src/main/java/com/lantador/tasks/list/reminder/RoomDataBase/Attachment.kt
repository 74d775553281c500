package com.lantador.tasks.list.reminder.RoomDataBase

import java.util.UUID

/**
 * A file or link attached to a task. attachmentUri is replaced by the Drive file id on backup and by a
 * local uri on restore.
 */
data class Attachment(
    val attachId: String,
    val attachmentName: String,
    var attachmentUri: String,
    val type: AttachmentType
) {
    constructor(name: String, uri: String, type: AttachmentType) :
        this(UUID.randomUUID().toString(), name, uri, type)
}
