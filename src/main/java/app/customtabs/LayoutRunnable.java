package app.customtabs;

import android.os.Bundle;

/**
 * Carries the values read in transaction 10, so onActivityLayout runs on the handler's thread
 * instead of the binder thread.
 */
public final class LayoutRunnable implements Runnable {
    public final int val$bottom;
    public final Bundle val$extras;
    public final int val$left;
    public final int val$right;
    public final int val$state;
    public final CustomTabsCallbackStub this$0;
    public final int val$top;

    public LayoutRunnable(CustomTabsCallbackStub customTabsCallbackStub, int state, int left, int top, int right, int bottom, Bundle bundle) {
        this.this$0 = customTabsCallbackStub;
        this.val$state = state;
        this.val$left = left;
        this.val$top = top;
        this.val$right = right;
        this.val$bottom = bottom;
        this.val$extras = bundle;
    }

    @Override
    public final void run() {
        // Argument order state, left, top, right, bottom matches the order the parcel was read.
        this.this$0.callback.onActivityLayout(this.val$state, this.val$left, this.val$top, this.val$right, this.val$bottom, this.val$extras);
    }
}
