package com.google.common.util.concurrent;

public final class e_2 implements Runnable {
    public final int c;
    public final AbstractScheduledService.ServiceDelegate d;

    /**
     * Only mode 0 runs the b helper; any other value runs c on the same ServiceDelegate.
     */
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.c) {
            case 0:
                AbstractScheduledService.ServiceDelegate.b(this.d);
                return;
            default:
                AbstractScheduledService.ServiceDelegate.c(this.d);
                return;
        }
    }

    public e_2(AbstractScheduledService.ServiceDelegate serviceDelegate, int mode) {
        this.c = mode;
        this.d = serviceDelegate;
    }
}
