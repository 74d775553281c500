package app.customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import aidl.ServiceInterface;
import aidl.ServiceProxy;
import aidl.ServiceStub;

/**
 * Subclasses receive a ready client through onCustomTabsServiceConnected. setApplicationContext
 * must be called before the connection completes.
 */
public abstract class CustomTabsServiceConnection implements ServiceConnection {
    private Context mApplicationContext;

    public Context getApplicationContext() {
        return this.mApplicationContext;
    }

    public abstract void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient);

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ServiceInterface service;
        // Precondition: a connection that arrives before the context is set throws instead of
        // building a client.
        if (this.mApplicationContext == null) {
            throw new IllegalStateException("Custom Tabs Service connected before an applicationcontext has been provided.");
        }
        int i = ServiceStub.CODE;
        // A null binder gives a null service. A binder from the same process yields its local
        // object directly; any other binder is wrapped in a proxy that forwards calls.
        if (iBinder == null) {
            service = null;
        } else {
            IInterface localInterface = iBinder.queryLocalInterface(ServiceInterface.DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof ServiceInterface)) {
                ServiceProxy proxy = new ServiceProxy();
                proxy.remote = iBinder;
                service = proxy;
            } else {
                service = (ServiceInterface) localInterface;
            }
        }
        onCustomTabsServiceConnected(componentName, new DriveCoroutine(service, componentName));
    }

    public void setApplicationContext(Context context) {
        this.mApplicationContext = context;
    }
}
