package com.lantador.tasks.list.reminder.adapter

import android.view.View
import com.lantador.tasks.list.reminder.RoomDataBase.Attachment

/**
 * Handles one click on one attachment view. The adapter picks the action code, and the code
 * decides what the click does.
 */
class AttachmentClickListener(
    private val adapter: AttachmentAdapter,
    private val attachment: Attachment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Even codes remove the attachment and odd codes open it. Any value above 6, including the
        // document container's 7, falls to else and opens.
        when (action) {
            // Handle a click event for an image attachment
            0 -> {
                adapter.listener.removeAttachmentById(attachment.attachId)
            }
            // Handle a click event for an image attachment
            1 -> {
                adapter.listener.openAttachment(attachment.type, attachment.attachmentUri)
            }
            // Handle a click event for a video attachment
            2 -> {
                adapter.listener.removeAttachmentById(attachment.attachId)
            }
            // Handle a click event for a video attachment
            3 -> {
                adapter.listener.openAttachment(attachment.type, attachment.attachmentUri)
            }
            // Handle a click event for a link attachment
            4 -> {
                adapter.listener.removeAttachmentById(attachment.attachId)
            }
            // Handle a click event for a link attachment
            5 -> {
                adapter.listener.openAttachment(attachment.type, attachment.attachmentUri)
            }
            // Handle a click event for a document attachment
            6 -> {
                adapter.listener.removeAttachmentById(attachment.attachId)
            }
            // Handle a click event for a document attachment
            else -> {
                adapter.listener.openAttachment(attachment.type, attachment.attachmentUri)
            }
        }
    }

}
