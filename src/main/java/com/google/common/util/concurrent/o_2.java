package com.google.common.util.concurrent;

import com.google.common.base.Supplier;

public final class o_2 implements Supplier {
    public final int c;
    public final int d;

    @Override // com.google.common.base.Supplier
    public final Object get() {
        switch (this.c) {
            case 0:
                return Striped.a(this.d);
            default:
                return Striped.c(this.d);
        }
    }

    /**
     * The count comes first in the arguments, but the mode decides which Striped factory runs.
     */
    public o_2(int count, int mode) {
        this.c = mode;
        this.d = count;
    }
}
