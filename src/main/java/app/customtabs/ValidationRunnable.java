package app.customtabs;

import android.net.Uri;
import android.os.Bundle;

/**
 * Carries the four values read in transaction 6, so onRelationshipValidationResult runs on the
 * handler's thread instead of the binder thread.
 */
public final class ValidationRunnable implements Runnable {
    public final boolean val$isPostMessage;
    public final int val$relation;
    public final Bundle val$requestedOrigin;
    public final CustomTabsCallbackStub this$0;
    public final Uri val$originAsUri;

    public ValidationRunnable(CustomTabsCallbackStub customTabsCallbackStub, int relation, Uri uri, boolean isPostMessage, Bundle bundle) {
        this.this$0 = customTabsCallbackStub;
        this.val$relation = relation;
        this.val$originAsUri = uri;
        this.val$isPostMessage = isPostMessage;
        this.val$requestedOrigin = bundle;
    }

    /**
     * Arguments are passed in the same order the parcel was read.
     */
    @Override
    public final void run() {
        this.this$0.callback.onRelationshipValidationResult(this.val$relation, this.val$originAsUri, this.val$isPostMessage, this.val$requestedOrigin);
    }
}
