/*
 * Replaces the app's Drive backup folder: a folder id found by findFolderId is deleted first, then
 * a new folder is created and its id returned. A failed delete is only logged, so creation still
 * goes ahead. A failed create throws to the caller.
 */
package app.backup

import android.util.Log

suspend fun createBackupFolder(driveHelper: DriveHelper): String {
    val existingFolderId = driveHelper.findFolderId()
    if (existingFolderId != null) {
        try {
            driveHelper.drive.files().delete(existingFolderId).execute()
            Log.d("zzzzzz", "Existing backup folder deleted with ID: $existingFolderId")
        } catch (e: Exception) {
            Log.e("zzzzzz", "Error deleting existing backup folder: ", e)
        }
    }

    // Create a new folder
    val fileMetadata = com.google.api.services.drive.model.File()
    fileMetadata.name = "ToDoListDemoApp"
    // This folder MIME type makes Drive create a folder rather than an ordinary file.
    fileMetadata.mimeType = "application/vnd.google-apps.folder"

    // setFields("id") trims the response to the id, which is all this function returns.
    val folder = driveHelper.drive.files().create(fileMetadata)
        .setFields("id")
        .execute()
    Log.d("zzzzzz", "Backup folder created with ID: ${folder.id}")
    return folder.id
}
