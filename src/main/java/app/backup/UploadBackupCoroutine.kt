/*
 * Backs up each category that has tasks, one category at a time. For each one it creates a Drive
 * folder and uploads every non-link attachment that has a URI, replacing that attachment's URI
 * with the returned Drive file id. It then writes JSON of this category's tasks plus the full
 * category list to a local file and uploads that file into the same folder. Drive calls run on the
 * IO dispatcher, while progress and toasts wrap each category. A failed folder or JSON upload
 * moves on to the next category; a failed attachment upload is only logged.
 */
package app.backup

import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import android.widget.Toast
import com.google.gson.Gson
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.AttachmentType
import com.lantador.tasks.list.reminder.RoomDataBase.Category
import com.lantador.tasks.list.reminder.backuprestore.BackUpAndRestoreActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun uploadBackupCoroutine(
    categories: List<Category>,
    activity: BackUpAndRestoreActivity
) {
    
    // Categories with an empty task list are skipped with no progress display or toast.
    categories.forEach { category ->
        if (category.catTaskList.isNotEmpty()) {
            
            activity.showProgress(activity.getString(R.string.uploading),true)

            // createBackupFolder is called again for every non-empty category.
            val backupFolderId = try {
                withContext(Dispatchers.IO) {
                    createBackupFolder(activity.driveServiceHelper)
                }
            } catch (e: IOException) {
                // No folder could be made, e.g. the connection dropped: nothing is stored.
                activity.showProgress("",false)
                Toast.makeText(activity, activity.getString(R.string.backupfailed) + e.message, Toast.LENGTH_SHORT).show()
                // return@forEach leaves only this category's lambda, so the loop continues with
                // the next category.
                return@forEach
            }


            // Upload attached files for tasks in the category
            category.catTaskList.forEach { task ->
                task.attachmentList.forEach { attachment ->
                    if (attachment.type != AttachmentType.LINK && attachment.attachmentUri.isNotEmpty()) {
                        val fileUri = Uri.parse(attachment.attachmentUri)
                        // Stays "Unknown" if the query returns null, has no row, or lacks a
                        // DISPLAY_NAME column.
                        var fileName = "Unknown"
                        activity.contentResolver.query(fileUri, null, null, null, null)?.use { cursor ->
                            if (cursor.moveToFirst()) {
                                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                                if (nameIndex >= 0) {
                                    fileName = cursor.getString(nameIndex)
                                }
                            }
                        }
                        // Falls back to the generic binary type when the resolver reports no MIME
                        // type.
                        val mimeType = activity.contentResolver.getType(fileUri)?: "application/octet-stream"
                        val driveFileId = withContext(Dispatchers.IO) {
                            uploadAttachment(mimeType,activity.driveServiceHelper,attachment.attachmentUri, fileName, backupFolderId)
                        }

                        if (!driveFileId.isNullOrEmpty()) {
                            // The attachment is changed in place, so the JSON built below holds
                            // the Drive file id. A failed upload keeps the original URI.
                            attachment.attachmentUri = driveFileId
                        } else {
                            Log.e("CHECK_BACKUP_URI", "Failed to upload file: $fileName")
                        }
                    } else {
                        // Reached for LINK attachments and for empty URIs, which go into the JSON
                        // unchanged.
                        Log.e("CHECK_BACKUP_URI", "Failed to open InputStream for URI: ${attachment.attachmentUri}")
                    }
                }
            }

            // Backup tasks and categories
            val backupData = BackupData(category.catTaskList, categories = categories)
            // Serialized after the attachment loop, so the JSON holds the rewritten attachment
            // URIs.
            val jsonData = Gson().toJson(backupData)
            // Every category writes the same file name, so FileOutputStream truncates the previous
            // category's JSON before this one is written.
            val localFile = File(activity.dataDir, "tasks_categories_backup.json")
            if (!localFile.exists()) {
                localFile.createNewFile()
            }
            FileOutputStream(localFile).use {
                // Kotlin's toByteArray encodes as UTF-8 by default.
                it.write(jsonData.toByteArray())
            }

            val backupFileId = withContext(Dispatchers.IO) {
                // The local file's name is reused as the Drive file name inside this category's
                // folder.
                uploadBackupFile(localFile, activity.driveServiceHelper, localFile.name, backupFolderId)
            }
            // A null id means the upload failed and no backup was stored.
            if (backupFileId == null) {
                activity.showProgress("",false)
                Toast.makeText(activity, activity.getString(R.string.backupfailed) + localFile.name, Toast.LENGTH_SHORT).show()
                return@forEach
            }
            Log.d("CHECK_BACKUP_URI", "Backup file uploaded: ${localFile.name}")
            // Progress is hidden after each category, so with several categories the display turns
            // on and off once per category.
            activity.showProgress("",false)
            Toast.makeText(activity, activity.getString(R.string.backedup), Toast.LENGTH_SHORT).show()
        }
    }
}
