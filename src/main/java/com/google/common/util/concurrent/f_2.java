package com.google.common.util.concurrent;

import com.google.common.collect.ImmutableList;

public final class f_2 implements Runnable {
    public final int c;
    public final Object g;
    public final int d;
    public final Object f;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.c) {
            case 0:
                AggregateFuture.b((AggregateFuture) this.f, this.d, (ListenableFuture) this.g);
                return;
            default:
                Futures.a((Futures.InCompletionOrderState) this.f, (ImmutableList) this.g, this.d);
                return;
        }
    }

    /**
     * Each constructor sets the mode itself, so the field types always match the casts in run.
     */
    public f_2(AggregateFuture aggregateFuture, int index, ListenableFuture listenableFuture) {
        this.c = 0;
        this.f = aggregateFuture;
        this.d = index;
        this.g = listenableFuture;
    }

    /**
     * Here the index is the last argument, but it is still stored in d.
     */
    public f_2(Futures.InCompletionOrderState inCompletionOrderState, ImmutableList immutableList, int index) {
        this.c = 1;
        this.f = inCompletionOrderState;
        this.g = immutableList;
        this.d = index;
    }
}
