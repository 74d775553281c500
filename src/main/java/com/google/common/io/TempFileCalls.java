/*
 * Creates a temporary file, where a null suffix makes the file system use ".tmp", and supplies an
 * owner-only "rwx------" permission set for callers to turn into attributes.
 */
package com.google.common.io;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Set;

public abstract class TempFileCalls {
    public static Path l(Path path, String prefix, FileAttribute[] attributes) throws IOException {
        return java.nio.file.Files.createTempFile(path, prefix, null, attributes);
    }

    public static Set x() {
        return PosixFilePermissions.fromString("rwx------");
    }
}
