package app.customtabs;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.RemoteException;

import aidl.CallbackInterface;
import aidl.ServiceInterface;
import aidl.ServiceProxy;

/**
 * One Custom Tabs session: the service, plus the callback stub that identifies this session to it.
 */
public final class CustomTabsSession {
    public final CallbackInterface callback;
    public final ComponentName componentName;
    public final ServiceInterface service;
    public final PendingIntent sessionId;
    public final Object lock = new Object();

    public CustomTabsSession(ServiceInterface service, CustomTabsCallbackStub customTabsCallbackStub, ComponentName componentName) {
        this.service = service;
        this.callback = customTabsCallbackStub;
        this.componentName = componentName;
        // Nothing else assigns sessionId, so postMessage never adds the SESSION_ID extra.
        this.sessionId = null;
    }

    public final void postMessage(String str) {
        Bundle bundle = new Bundle();
        PendingIntent pendingIntent = this.sessionId;
        if (pendingIntent != null) {
            bundle.putParcelable("android.support.customtabs.extra.SESSION_ID", pendingIntent);
        }
        // The lock serializes postMessage calls on this session. A RemoteException is dropped and
        // the message is not delivered. The cast requires service to be a ServiceProxy.
        synchronized (this.lock) {
            try {
                ServiceInterface service = this.service;
                CallbackInterface callback = this.callback;
                ((ServiceProxy) service).postMessage((CustomTabsCallbackStub) callback, str, bundle);
            } catch (RemoteException e) {
                return;
            }
        }
    }
}
