package com.google.common.util.concurrent;

public final class d_2 implements Runnable {
    public final int c;
    public final AbstractIdleService.DelegateService d;

    /**
     * Mode 0 and any other value run two different static helpers on the same DelegateService.
     */
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.c) {
            case 0:
                AbstractIdleService.DelegateService.a(this.d);
                return;
            default:
                AbstractIdleService.DelegateService.b(this.d);
                return;
        }
    }

    public d_2(AbstractIdleService.DelegateService delegateService, int mode) {
        this.c = mode;
        this.d = delegateService;
    }
}
