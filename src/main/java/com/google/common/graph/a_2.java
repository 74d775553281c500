package com.google.common.graph;

import com.google.common.base.Supplier;

public final class a_2 implements Supplier {
    public final int c;
    public final Object d;
    public final Object f;
    public final Object g;

    /**
     * Mode 0 needs g to be an AbstractBaseGraph, any other mode an AbstractNetwork; d and f are
     * passed on in that order.
     */
    @Override // com.google.common.base.Supplier
    public final Object get() {
        switch (this.c) {
            case 0:
                return AbstractBaseGraph.a((AbstractBaseGraph) this.g, this.d, this.f);
            default:
                return AbstractNetwork.f((AbstractNetwork) this.g, this.d, this.f);
        }
    }

    public a_2(Object target, int mode, Object first, Object second) {
        this.c = mode;
        this.g = target;
        this.d = first;
        this.f = second;
    }
}
