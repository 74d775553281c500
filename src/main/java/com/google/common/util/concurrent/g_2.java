package com.google.common.util.concurrent;

import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableCollection;

public final class g_2 implements Runnable {
    public final int c;
    public final Object d;
    public final Object f;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.c) {
            case 0:
                AggregateFuture.a((AggregateFuture) this.d, (ImmutableCollection) this.f);
                return;
            default:
                Callables.a((Supplier) this.d, (Runnable) this.f);
                return;
        }
    }

    /**
     * Mode 0 needs an AggregateFuture and an ImmutableCollection; any other mode needs a Supplier
     * followed by a Runnable.
     */
    public g_2(int mode, Object first, Object second) {
        this.c = mode;
        this.d = first;
        this.f = second;
    }
}
