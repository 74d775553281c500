/*
 * Uploads one file, read through the content resolver from a URI string, into a Drive folder and
 * returns the new file's id. It returns an empty string when the URI cannot be opened, and null
 * when building or sending the request throws. A second, separate open only probes whether the URI
 * is readable, for the log.
 */
package app.backup

import android.net.Uri
import android.util.Log
import com.google.api.client.http.InputStreamContent
import java.util.Collections

suspend fun uploadAttachment(
    mimeType: String,
    driveHelper: DriveHelper,
    fileUri: String,
    fileName: String,
    folderId: String
): String? {
    return try {
        val fileMetadata = com.google.api.services.drive.model.File()
        fileMetadata.name = fileName
        fileMetadata.parents = Collections.singletonList(folderId)
        fileMetadata.mimeType = mimeType

        val fileId: String?
        val inputStream =
            try {
                // openInputStream may throw or return null, and either way inputStream ends up
                // null and the result is the empty string.
                driveHelper.context.contentResolver.openInputStream(Uri.parse(fileUri))
            } catch (e: Exception) {
                Log.e(
                    "CHECK_BACKUP_URI",
                    "File corresponding to the uri does not exist $fileUri",
                )
                null
            }

        Log.e(
            "CHECK_BACKUP_URI",
            "backupTasks:fileexist ${
                try {
                    driveHelper.context.contentResolver
                        .openInputStream(Uri.parse(fileUri))
                        ?.close()
                    true.also { Log.e("xxxx", "File Exist true") }
                } catch (e: Exception) {
                    Log.e("xxxx", "File corresponding to the uri does not exist $fileUri")
                    false
                }
            }",
        )

        if (inputStream != null) {
            val mediaContent = InputStreamContent(mimeType, inputStream)
            Log.e("CHECK_BACKUP_URI", "backupTasks:size ${mediaContent.length}")
            // Closed here too, for a request that fails before the content is sent.
            val uploadedFile = inputStream.use {
                // setFields("id") trims the response to the id, which becomes the return value.
                driveHelper.drive.files().create(fileMetadata, mediaContent)
                    .setFields("id")
                    .execute()
            }
            fileId = uploadedFile.id
        } else {
            fileId = ""
        }
        Log.e("CHECK_BACKUP_URI", "backupAttachments: id$fileId")
        fileId
    } catch (e: Exception) {
        Log.e("zzzzzz", "Error uploading file: ", e)
        null
    }
}
