package app.customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import aidl.ServiceInterface;
import aidl.ServiceProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Wraps a connected Custom Tabs service together with the component it was bound from.
 */
public abstract class CustomTabsClient {
    public final ServiceInterface callback;
    public final ComponentName componentName;

    public CustomTabsClient(ServiceInterface service, ComponentName componentName) {
        this.callback = service;
        this.componentName = componentName;
    }

    /**
     * Returns a package that handles both http VIEW and the CustomTabsService action, or null. The
     * candidate list starts empty, so only the default VIEW handler is ever tried.
     */
    public static String resolveCustomTabsPackage(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List packages = new ArrayList();
        ResolveInfo resolveInfo = packageManager.resolveActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://")), 0);
        if (resolveInfo != null) {
            String packageName = resolveInfo.activityInfo.packageName;
            // packages is empty at this point, so the capacity here is 1.
            ArrayList withDefault = new ArrayList(packages.size() + 1);
            withDefault.add(packageName);
            packages = withDefault;
        }
        Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
        Iterator it = packages.iterator();
        while (it.hasNext()) {
            String candidate = (String) it.next();
            intent.setPackage(candidate);
            // A candidate is accepted only if it also resolves the CustomTabsService action.
            if (packageManager.resolveService(intent, 0) != null) {
                return candidate;
            }
        }
        // From API 30, package visibility can hide browsers unless the manifest declares them,
        // hence the warning. Both branches return null.
        if (Build.VERSION.SDK_INT >= 30) {
            Log.w("CustomTabsClient", "Unable to find any Custom Tabs packages, you may need to add a <queries> element to your manifest. See the docs for CustomTabsClient#getPackageName.");
            return null;
        }
        return null;
    }

    /**
     * Registers a new callback stub with the service. Returns null if the service refuses or the
     * remote call fails. The cast requires callback to be a ServiceProxy.
     */
    public final CustomTabsSession newSession(DeleteClickListener deleteClickListener) {
        CustomTabsCallbackStub customTabsCallbackStub = new CustomTabsCallbackStub(deleteClickListener);
        ServiceInterface service = this.callback;
        try {
            if (!((ServiceProxy) service).newSession(customTabsCallbackStub)) {
                return null;
            }
            return new CustomTabsSession(service, customTabsCallbackStub, this.componentName);
        } catch (RemoteException e) {
            return null;
        }
    }
}
