package com.google.common.util.concurrent;

import com.google.common.base.Function;

import java.time.Duration;

public final class l_2 implements Function {
    public final int c;

    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        switch (this.c) {
            // The input is read as milliseconds, so 1500L becomes 1.5 seconds. A null
            // input throws NullPointerException when unboxed.
            default:
                return Duration.ofMillis(((Long) obj).longValue());
        }
    }

    public l_2(int mode) {
        this.c = mode;
    }
}
