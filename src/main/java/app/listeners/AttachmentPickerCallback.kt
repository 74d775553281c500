/*
 * Receives every result of the launchers that AddNewTaskActivity registers with this callback and
 * applies it to that activity's fields and views, with the constructor's type choosing how the
 * result is read. Types 0 and 1 cast the result to ActivityResult and act only on RESULT_OK. Every
 * other type casts it to a nullable Uri, keeps access to it, looks up its display name and appends
 * an Attachment to activity.attachments. Both attachment adapters are then refilled from that
 * shared list.
 */
package app.listeners

import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity

/**
 * Result callback for [AddNewTaskActivity]: type 0 handles the editor result, 1 the note text,
 * 2 a picked image, 3 a picked video and any other value a picked document.
 */
class AttachmentPickerCallback<T>(
    private val activity: AddNewTaskActivity,
    private val type: Int
) : ActivityResultCallback<T> {

    /**
     * The type given at construction must match the contract of the launcher this callback is
     * registered with: 0 and 1 need an ActivityResult, and any other value needs a Uri or null, or
     * the cast fails.
     */
    override fun onActivityResult(result: T) {
        when (type) {
            0 -> {
                result as ActivityResult
                if (result.resultCode == android.app.Activity.RESULT_OK) {
                    // Success is passed on to whoever started this activity, and the activity
                    // closes; a cancel leaves the activity open and only logs.
                    activity.setResult(android.app.Activity.RESULT_OK)
                    activity.finish()
                } else {
                    Log.d("ActivityLauncher", "No result or cancelled")
                }
            }

            1 -> {
                result as ActivityResult
                if (result.resultCode == android.app.Activity.RESULT_OK) {
                    // A missing note_text extra becomes an empty string, so the isNotEmpty check
                    // below never sees null.
                    activity.noteText = result.data?.getStringExtra("note_text") ?: ""
                    activity.binding.timeText.text = activity.noteText
                    // The label text and the time text visibility are chosen together: a non-empty
                    // note shows the note and the edit label, while an empty one hides it and
                    // shows the add label.
                    activity.binding.overdueLabel.text = if (activity.noteText!!.isNotEmpty()) {
                        activity.binding.timeText.visibility = android.view.View.VISIBLE
                        activity.getText(R.string.edit_note_only)
                    } else {
                        activity.binding.timeText.visibility = android.view.View.GONE
                        activity.getText(R.string.add_note_only)
                    }
                }
            }

            2 -> {
                // A null Uri means nothing was picked, so the attachment list stays as it is.
                val uri = result as android.net.Uri?
                if (uri != null) {
                    // A persistable read and write grant is requested so that the Uri string
                    // stored in the attachment can still be opened after the app restarts.
                    activity.contentResolver.takePersistableUriPermission(uri, android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION or android.content.Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    // The display name falls back to Unknown when the query returns no cursor,
                    // when the cursor has no rows, or when it lacks the DISPLAY_NAME column; use
                    // closes the cursor in each case.
                    val name = activity.contentResolver.query(uri, null, null, null, null)?.use {
                        if (it.moveToFirst()) {
                            val i = it.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)
                            if (i != -1) it.getString(i) else "Unknown"
                        } else "Unknown"
                    } ?: "Unknown"
                    activity.attachments.add(com.lantador.tasks.list.reminder.RoomDataBase.Attachment(name = name, uri = uri.toString(), type = com.lantador.tasks.list.reminder.RoomDataBase.AttachmentType.IMAGE))
                    // Both adapters are rebuilt from the whole list. Images go to the image
                    // adapter, and every other type, videos included, goes to the document
                    // adapter; for example, after one image and one video, each adapter holds one
                    // item.
                    activity.attachAdapterImage.setItems(activity.attachments.filter { it.type == com.lantador.tasks.list.reminder.RoomDataBase.AttachmentType.IMAGE })
                    activity.attachAdapterDocument.setItems(activity.attachments.filter { it.type != com.lantador.tasks.list.reminder.RoomDataBase.AttachmentType.IMAGE })
                }
            }

            3 -> {
                val uri = result as android.net.Uri?
                if (uri != null) {
                    activity.contentResolver.takePersistableUriPermission(uri, android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION or android.content.Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    val name = activity.contentResolver.query(uri, null, null, null, null)?.use {
                        if (it.moveToFirst()) {
                            val i = it.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)
                            if (i != -1) it.getString(i) else "Unknown"
                        } else "Unknown"
                    } ?: "Unknown"
                    // These are the same steps as for images, except that the stored type is
                    // VIDEO, so the item appears in the document adapter.
                    activity.attachments.add(com.lantador.tasks.list.reminder.RoomDataBase.Attachment(name = name, uri = uri.toString(), type = com.lantador.tasks.list.reminder.RoomDataBase.AttachmentType.VIDEO))
                    activity.attachAdapterImage.setItems(activity.attachments.filter { it.type == com.lantador.tasks.list.reminder.RoomDataBase.AttachmentType.IMAGE })
                    activity.attachAdapterDocument.setItems(activity.attachments.filter { it.type != com.lantador.tasks.list.reminder.RoomDataBase.AttachmentType.IMAGE })
                }
            }

            else -> {
                val uri = result as android.net.Uri?
                if (uri != null) {
                    activity.contentResolver.takePersistableUriPermission(uri, android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION or android.content.Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    val name = activity.contentResolver.query(uri, null, null, null, null)?.use {
                        if (it.moveToFirst()) {
                            val i = it.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)
                            if (i != -1) it.getString(i) else "Unknown"
                        } else "Unknown"
                    } ?: "Unknown"
                    // Any type other than 0 to 3 lands here and is stored as DOCUMENT.
                    activity.attachments.add(com.lantador.tasks.list.reminder.RoomDataBase.Attachment(name = name, uri = uri.toString(), type = com.lantador.tasks.list.reminder.RoomDataBase.AttachmentType.DOCUMENT))
                    activity.attachAdapterImage.setItems(activity.attachments.filter { it.type == com.lantador.tasks.list.reminder.RoomDataBase.AttachmentType.IMAGE })
                    activity.attachAdapterDocument.setItems(activity.attachments.filter { it.type != com.lantador.tasks.list.reminder.RoomDataBase.AttachmentType.IMAGE })
                }
            }
        }
    }
}
