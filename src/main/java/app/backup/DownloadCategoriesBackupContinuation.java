/*
 * Coroutine body that finds the categories backup JSON inside a given Drive folder and downloads
 * it into the app's files directory. It lists matching files with one query, takes the first
 * match, and streams its content to a local file of the same name. It returns that file, or null
 * when nothing matched. Unlike the attachment download, failures are not caught: any throwable is
 * rethrown unchanged to the caller.
 */
package app.backup;

import app.util.AppUtils;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.util.Log;

import com.google.api.services.drive.model.FileList;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public final class DownloadCategoriesBackupContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String folderId;
    public final DriveHelper driveHelper;

    public DownloadCategoriesBackupContinuation(String folderId, DriveHelper driveHelper, Continuation continuation) {
        super(2, continuation);
        this.folderId = folderId;
        this.driveHelper = driveHelper;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((DownloadCategoriesBackupContinuation) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DownloadCategoriesBackupContinuation(this.folderId, this.driveHelper, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            AppUtils.Companion.throwIfFailure(obj);
            // folderId is inserted between single quotes as is, in Drive's "'<id>' in parents" form.
            // Only non-trashed application/json files with exactly this name match.
            String query = "'" + this.folderId + "' in parents and name = 'tasks_categories_backup.json' and mimeType = 'application/json' and trashed = false";
            // Only id and name are requested for each file, which is all the download step below
            // uses.
            FileList fileList = driveHelper.drive.files().list().setQ(query).setSpaces("drive").setFields("files(id, name)").execute();
            Log.e("zzzzz", "restoreTasks: fileList " + fileList.size());
            List<com.google.api.services.drive.model.File> files = fileList.getFiles();
            File localFile = null;
            // A null or empty list gives no file; if several files match, the first one the API
            // returns is used.
            com.google.api.services.drive.model.File driveFile = files != null ? (files.isEmpty() ? null : files.get(0)) : null;
            if (driveFile != null) {
                Log.e("zzzzz", "restoreTasks: Download " + driveFile.getName());
                localFile = new File(driveHelper.context.getFilesDir(), driveFile.getName());
                // An existing local file with that name is overwritten, and try-with-resources
                // closes the stream even when the download throws.
                try (FileOutputStream fileOutputStream = new FileOutputStream(localFile)) {
                    driveHelper.drive.files().get(driveFile.getId()).executeMediaAndDownloadTo(fileOutputStream);
                }
                Log.e("zzzzz", "restoreTasks: filePath " + localFile.getAbsolutePath());
            }
            // Returns null when no backup file was found, so callers must check before reading.
            return localFile;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Lets checked I/O exceptions from the Drive client propagate unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
