/*
 * Builds the exceptions used while deleting a directory tree, creates directory chains and
 * resolves names relative to the current directory of a given file system.
 */
package com.google.common.io;

import java.io.IOException;
import java.nio.file.DirectoryIteratorException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemException;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

public abstract class PathCalls {
    public static FileSystemException A(String file) {
        return new FileSystemException(file, null, "can't delete recursively");
    }

    public static DirectoryIteratorException d(IOException cause) {
        return new DirectoryIteratorException(cause);
    }

    /**
     * The message refers to suppressed exceptions carried by the returned object.
     */
    public static FileSystemException g(String file) {
        return new FileSystemException(file, null, "failed to delete one or more files; see suppressed exceptions for details");
    }

    /**
     * Names resolve under ".", so {"a", "b"} gives ./a/b.
     */
    public static Path j(FileSystem fileSystem, String[] more) {
        return fileSystem.getPath(".", more);
    }

    public static void q() {
    }

    /**
     * Creates any missing parent directories and does not fail if the directory already exists.
     */
    public static void u(Path path, FileAttribute[] attributes) throws IOException {
        java.nio.file.Files.createDirectories(path, attributes);
    }
}
