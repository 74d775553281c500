/*
 * Coroutine body that downloads one Drive file, looked up by fileId, into the app's data directory
 * and returns the local java.io.File, or null on any failure. It first fetches the file's metadata
 * to learn its name and checks that this name stays inside the data directory. It then streams the
 * content through a second request on the shared DriveHelper client. Errors are logged and
 * swallowed, not thrown.
 */
package app.backup;

import app.util.AppUtils;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.util.Log;

import com.google.api.services.drive.model.File;

import java.io.FileOutputStream;

public final class DownloadAttachmentContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String fileId;
    public final DriveHelper driveHelper;

    public DownloadAttachmentContinuation(String fileId, DriveHelper driveHelper, Continuation continuation) {
        super(2, continuation);
        this.driveHelper = driveHelper;
        this.fileId = fileId;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((DownloadAttachmentContinuation) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DownloadAttachmentContinuation(this.fileId, this.driveHelper, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppUtils.Companion.throwIfFailure(obj);
        try {
            // This metadata request supplies the name that becomes the local file name.
            File driveFile = this.driveHelper.drive.files().get(this.fileId).execute();
            Log.e("zzzzz", "restoreTasks: attachment file name " + driveFile.getName());
            java.io.File dataDir = this.driveHelper.context.getDataDir();
            java.io.File file = new java.io.File(dataDir, driveFile.getName());
            // Canonical paths resolve any '..' segments, so a Drive name such as '../x' lands
            // outside dataDir, fails the prefix test and ends as a null result through the catch
            // below. The trailing separator stops a sibling directory whose name merely starts
            // with dataDir's name from passing.
            if (!file.getCanonicalPath().startsWith(dataDir.getCanonicalPath() + java.io.File.separator)) {
                throw new java.io.IOException("Invalid attachment file name: " + driveFile.getName());
            }
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                this.driveHelper.drive.files().get(driveFile.getId()).executeMediaAndDownloadTo(fileOutputStream);
            }
            Log.e("zzzzz", "restoreTasks: attachment file path " + file.getAbsolutePath());
            return file;
        } catch (Exception e) {
            Log.e("zzzzzz", "Error downloading attachment: ", e);
            return null;
        }
    }
}
