package com.google.common.graph;

import com.google.common.base.Function;

public final class i_2 implements Function {
    public final int c;
    public final Object d;
    public final Object f;

    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        switch (this.c) {
            case 0:
                return ImmutableNetwork.i((Network) this.f, this.d, obj);
            default:
                return ImmutableValueGraph.f((ValueGraph) this.f, this.d, obj);
        }
    }

    /**
     * The argument order differs from the field order: graph goes to f and node to d. Mode 0 needs
     * a Network, other modes a ValueGraph.
     */
    public i_2(int mode, Object graph, Object node) {
        this.c = mode;
        this.f = graph;
        this.d = node;
    }
}
