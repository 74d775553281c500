package com.google.common.util.concurrent;

import com.google.common.base.Function;

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.List;

public final class l_2 implements Function {
    public final int c;

    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        switch (this.c) {
            case 0:
                return FuturesGetChecked.a((List) obj);
            case 1:
                return FuturesGetChecked.b((List) obj);
            case 2:
                return FuturesGetChecked.c((Constructor) obj);
            case 3:
                return ClosingFuture.Combiner.a((ClosingFuture) obj);
            // Modes above 3 read the input as milliseconds, so 1500L becomes 1.5 seconds. A null
            // input throws NullPointerException when unboxed.
            default:
                return Duration.ofMillis(((Long) obj).longValue());
        }
    }

    public l_2(int mode) {
        this.c = mode;
    }
}
