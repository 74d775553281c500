/*
 * Restores a Drive backup into the local database. It shows progress, finds the backup folder and
 * downloads the JSON file. It then parses the file into BackupData and walks each category's
 * tasks, fetching attachments and rewriting their URIs before inserting the category. UI steps run
 * on Dispatchers.Main and downloads run on Dispatchers.IO, each through continuation objects
 * invoked as suspend lambdas. A missing folder or failed download ends the restore early with its
 * own callback. Any exception reaches the outer catch.
 */
package app.backup

import android.util.Log
import androidx.core.content.FileProvider
import com.google.gson.Gson
import com.lantador.tasks.list.reminder.backuprestore.BackUpAndRestoreActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

suspend fun restoreBackupTask(activity: BackUpAndRestoreActivity) {
    try {
        Log.d("RestoreProcess", "Starting restore tasks...")

        withContext(Dispatchers.Main) {
            showProgressCoroutine(activity)
        }

        // Step 1: Find the backup folder
        val folderId = activity.driveServiceHelper.findFolderId()
        Log.d("RestoreProcess", "Backup folder ID: $folderId")

        // isNullOrEmpty counts both an absent folder and an empty id as missing, and the return
        // skips the success callback.
        if (folderId.isNullOrEmpty()) {
            Log.d("RestoreProcess", "Backup folder not found.")
            withContext(Dispatchers.Main) {
                (BackupFolderMissingContinuation(activity, null) as suspend CoroutineScope.() -> Unit).invoke(this)
            }
            return
        }

        Log.d("RestoreProcess", "Backup folder found, downloading backup file...")

        // Step 2: Download the backup file
        val backupFile = withContext(Dispatchers.IO) {
            (DownloadCategoriesBackupContinuation(folderId, activity.driveServiceHelper, null) as suspend CoroutineScope.() -> java.io.File?).invoke(this)
        }

        if (backupFile == null) {
            Log.d("RestoreProcess", "Failed to download backup file.")
            withContext(Dispatchers.Main) {
                (RestoreFailureContinuation(activity, null) as suspend CoroutineScope.() -> Unit).invoke(this)
            }
            return
        }

        // readText loads the whole file into memory, and malformed JSON makes Gson throw into the
        // outer catch.
        Log.d("RestoreProcess", "Backup file downloaded, parsing JSON...")

        // Step 3: Parse the JSON backup file
        val backupData: BackupData = Gson().fromJson(backupFile.readText(), BackupData::class.java)

        // Step 4: Restore categories, tasks, and attachments
        for (category in backupData.categories) {
            Log.d("RestoreProcess", "Restoring category: ${category.catName}")

            withContext(Dispatchers.Main) {
                (RestoreCategoryContinuation(activity, category, null) as suspend CoroutineScope.() -> Unit).invoke(this)
            }

            for (task in category.catTaskList) {
                Log.d("RestoreProcess", "Restoring task: ${task.taskId}")
                // A fresh random id replaces the backed-up one, so the log above shows the old id
                // and the attachment logs below show the new one.
                task.taskId = UUID.randomUUID().toString()

                // Restore attachments
                for (attachment in task.attachmentList) {
                    // Attachments with an empty URI are left untouched. A non-empty value is
                    // handed to the download continuation unchanged.
                    if (attachment.attachmentUri.isNotEmpty()) {
                        Log.d("RestoreProcess", "Downloading attachment for task: ${task.taskId}")
                        val downloadedFile = withContext(Dispatchers.IO) {
                            (DownloadAttachmentContinuation(attachment.attachmentUri, activity.driveServiceHelper, null) as suspend CoroutineScope.() -> java.io.File?).invoke(this)
                        }

                        // On success the URI becomes a content URI from the app's FileProvider,
                        // under the authority packageName plus ".provider". On failure the
                        // backed-up value stays in place.
                        if (downloadedFile != null && downloadedFile.exists()) {
                            attachment.attachmentUri = FileProvider.getUriForFile(
                                activity,
                                "${activity.packageName}.provider",
                                downloadedFile
                            ).toString()
                        } else {
                            Log.e("RestoreProcess", "Downloaded file does not exist: ${attachment.attachmentUri}")
                        }
                    }
                }

            }

            // Insert the category into the local database
            Log.d("RestoreProcess", "Inserting restored category into the database: ${category.catName}")
            // Insertion waits until all of this category's tasks are processed, so the stored
            // category carries the new task ids and rewritten URIs.
            activity.viewModel.insertCategory(category)
        }

        withContext(Dispatchers.Main) {
            (RestoreSuccessContinuation(activity, null) as suspend CoroutineScope.() -> Unit).invoke(this)
        }
    } catch (e: Exception) {
        // Catch any unexpected errors
        Log.e("RestoreProcess", "Restore failed due to error: ${e.message}", e)

        // This also runs when one of the earlier UI callbacks throws, since they sit inside the
        // same try.
        withContext(Dispatchers.Main) {
            (RestoreErrorContinuation(activity, null) as suspend CoroutineScope.() -> Unit).invoke(this)
        }
    }
}
