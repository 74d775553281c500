package com.google.common.graph;

import com.google.common.base.Function;

public final class h implements Function {
    public final int c;
    public final Object d;

    /**
     * Modes 0 to 2 go to DirectedGraphConnections, and any other value to
     * UndirectedGraphConnections. Mode 2 needs a NodeConnection argument.
     */
    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        switch (this.c) {
            case 0:
                return DirectedGraphConnections.a(this.d, obj);
            case 1:
                return DirectedGraphConnections.c(this.d, obj);
            case 2:
                return DirectedGraphConnections.b(this.d, (DirectedGraphConnections.NodeConnection) obj);
            default:
                return UndirectedGraphConnections.a(this.d, obj);
        }
    }

    public h(Object target, int mode) {
        this.c = mode;
        this.d = target;
    }
}
