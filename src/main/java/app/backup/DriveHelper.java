/*
 * Holds the Drive client and Android context shared by the download coroutines, and locates the
 * app's backup folder in Drive. findFolderId queries for a non-trashed folder with a fixed name
 * and returns the first match's id, or null when none exists. Any failure from the Drive client is
 * rethrown unchanged.
 */
package app.backup;

import android.content.Context;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.util.List;

public final class DriveHelper {
    public final Context context;
    public final Drive drive;

    public DriveHelper(Drive drive, Context context) {
        this.drive = drive;
        this.context = context;
    }

    public final String findFolderId() {
        try {
            FileList fileList = this.drive.files().list().setQ("name = 'ToDoListDemoApp' and mimeType = 'application/vnd.google-apps.folder' and trashed = false").setSpaces("drive").setFields("files(id, name)").execute();
            List<File> files = fileList.getFiles();
            String folderId = null;
            if (files != null) {
                // If several folders share the name, the first one returned wins; an empty or null
                // list leaves folderId null.
                File file = files.isEmpty() ? null : files.get(0);
                if (file != null) {
                    folderId = file.getId();
                }
            }
            return folderId;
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
