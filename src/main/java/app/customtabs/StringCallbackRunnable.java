package app.customtabs;

import android.os.Bundle;

/**
 * Forwards a callback that takes a name and a bundle. type 0 calls extraCallback; any other value
 * calls onPostMessage.
 */
public final class StringCallbackRunnable implements Runnable {
    public final int type;
    public final String val$commandName;
    public final Bundle val$extras;
    public final CustomTabsCallbackStub val$target;

    public StringCallbackRunnable(CustomTabsCallbackStub customTabsCallbackStub, String str, Bundle bundle, int i) {
        this.type = i;
        this.val$target = customTabsCallbackStub;
        this.val$commandName = str;
        this.val$extras = bundle;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.val$target.callback.extraCallback(this.val$commandName, this.val$extras);
                break;
            default:
                // Transaction 5 passes type 1, which reaches this branch.
                this.val$target.callback.onPostMessage(this.val$commandName, this.val$extras);
                break;
        }
    }
}
