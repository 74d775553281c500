/*
 * Uploads a local JSON backup file into a Drive folder as application/json. It returns the new
 * file id, or null if building or executing the request throws.
 */
package app.backup

import android.util.Log
import com.google.api.client.googleapis.media.MediaHttpUploader
import com.google.api.client.http.FileContent
import java.io.File

suspend fun uploadBackupFile(
    backupFile: File,
    driveHelper: DriveHelper,
    fileName: String,
    folderId: String
): String? {
    return try {
        val fileMetadata = com.google.api.services.drive.model.File()
        fileMetadata.name = fileName
        fileMetadata.parents = listOf(folderId)
        fileMetadata.mimeType = "application/json"

        // Create file content
        val mediaContent = FileContent("application/json", backupFile)

        // Build the upload request
        val createRequest = driveHelper.drive.files().create(fileMetadata, mediaContent)
            .setFields("id")

        val mediaUploader: MediaHttpUploader = createRequest.mediaHttpUploader
        // With direct upload off, MediaHttpUploader uses the resumable protocol and sends the file
        // over several requests.
        mediaUploader.setDirectUploadEnabled(false) // Use chunked upload

        // execute performs the network call synchronously, despite the suspend modifier, so it
        // blocks the calling thread until the upload ends.
        val uploadedFile = createRequest.execute()
        Log.d("zzzzzz", "Backup uploaded with File ID: ${uploadedFile.id}")

        return uploadedFile.id
    } catch (e: Exception) {
        Log.e("zzzzzz", "Error uploading backup file: ", e)
        return null
    }
}
