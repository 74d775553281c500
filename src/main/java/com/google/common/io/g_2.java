package com.google.common.io;

import java.io.IOException;
import java.nio.file.attribute.FileAttribute;

/**
 * The int picks one of three JavaNioCreator factories; every value above 1 falls to the last
 * branch.
 */
public final class g_2 implements TempFileCreator.JavaNioCreator.PermissionSupplier {
    public final int a;

    @Override // com.google.common.io.TempFileCreator.JavaNioCreator.PermissionSupplier
    public final FileAttribute get() throws IOException {
        switch (this.a) {
            case 0:
                return TempFileCreator.JavaNioCreator.b();
            case 1:
                return TempFileCreator.JavaNioCreator.a();
            default:
                return TempFileCreator.JavaNioCreator.d();
        }
    }

    public g_2(int mode) {
        this.a = mode;
    }
}
