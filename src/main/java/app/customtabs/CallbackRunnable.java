package app.customtabs;

import android.os.Bundle;

/**
 * Forwards a bundle-only callback on the handler's thread. type 0 means unminimized, 1 message
 * channel ready, 2 warmup completed, and any other value means minimized.
 */
public final class CallbackRunnable implements Runnable {
    public final int type;
    public final Bundle val$extras;
    public final CustomTabsCallbackStub val$target;

    public CallbackRunnable(CustomTabsCallbackStub customTabsCallbackStub, Bundle bundle, int i) {
        this.type = i;
        this.val$target = customTabsCallbackStub;
        this.val$extras = bundle;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.val$target.callback.onUnminimized(this.val$extras);
                break;
            case 1:
                this.val$target.callback.onMessageChannelReady(this.val$extras);
                break;
            case 2:
                this.val$target.callback.onWarmupCompleted(this.val$extras);
                break;
            // Transaction 11 passes type 3, which ends up here.
            default:
                this.val$target.callback.onMinimized(this.val$extras);
                break;
        }
    }
}
