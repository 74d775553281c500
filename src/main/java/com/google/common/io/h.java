package com.google.common.io;

import java.io.IOException;
import java.nio.file.attribute.FileAttribute;

public final class h implements TempFileCreator.JavaNioCreator.PermissionSupplier {
    public final Object b;
    public final int a;

    @Override // com.google.common.io.TempFileCreator.JavaNioCreator.PermissionSupplier
    public final FileAttribute get() throws IOException {
        switch (this.a) {
            case 0:
                return TempFileCreator.JavaNioCreator.c((FileAttribute) this.b);
            default:
                return TempFileCreator.JavaNioCreator.e((IOException) this.b);
        }
    }

    /**
     * The value must be a FileAttribute for mode 0 and an IOException for any other mode, or get
     * throws ClassCastException.
     */
    public h(Object value, int mode) {
        this.a = mode;
        this.b = value;
    }
}
