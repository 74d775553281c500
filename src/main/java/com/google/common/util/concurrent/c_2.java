package com.google.common.util.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

public final class c_2 implements Runnable {
    public final int c;
    public final Object d;

    /**
     * The mode fixes the type of d: 0 an AbstractExecutionThreadService$1, 1 a
     * ListenableFutureAdapter, 2 a Callable, 3 an AutoCloseable, otherwise a ScheduledFuture.
     */
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.c) {
            case 0:
                AbstractExecutionThreadService$1.b((AbstractExecutionThreadService$1) this.d);
                return;
            case 1:
                JdkFutureAdapters.ListenableFutureAdapter.c((JdkFutureAdapters.ListenableFutureAdapter) this.d);
                return;
            case 2:
                WrappingExecutorService.a((Callable) this.d);
                return;
            case 3:
                ClosingFuture.a((AutoCloseable) this.d);
                return;
            default:
                Futures.b((ScheduledFuture) ((Future) this.d));
                return;
        }
    }

    public c_2(Object target, int mode) {
        this.c = mode;
        this.d = target;
    }
}
