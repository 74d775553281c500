package app.startup;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Runs each startup initializer once, after its dependencies, and caches what each one creates.
 */
public final class AppInitializer {
    public static final Object LOCK = new Object();
    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * built instance.
     */
    public static volatile AppInitializer instance;
    public final Context appContext;
    public final HashMap<Class<?>, Object> initialized = new HashMap();
    public final HashSet<Class<?>> initializing = new HashSet();

    public AppInitializer(Context context) {
        // Keeps only the application context, so passing an activity here does not keep that
        // activity alive.
        this.appContext = context.getApplicationContext();
    }

    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                // Checked again under LOCK so that two threads passing the first check together
                // still create only one instance.
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    // Collects the metadata entries whose value matches the startup marker and initializes those classes.
    public final void discoverInitializers(Bundle bundle) {
        String string = this.appContext.getString(2131820577);
        // A null bundle initializes nothing.
        if (bundle != null) {
            try {
                HashSet hashSet = new HashSet();
                for (String str : bundle.keySet()) {
                    if (string.equals(bundle.getString(str, null))) {
                        Class<?> cls = Class.forName(str);
                        // Only classes implementing Initializer are queued; other matching entries
                        // are skipped. A class that cannot be found is rethrown as StartupException.
                        if (Initializer.class.isAssignableFrom(cls)) {
                            this.initializing.add(cls);
                        }
                    }
                }
                Iterator<Class<?>> it = this.initializing.iterator();
                while (it.hasNext()) {
                    doInitialize(it.next(), hashSet);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    // Creates the initializer after its dependencies; hashSet holds the classes currently being set up to detect cycles.
    public final Object doInitialize(Class cls, HashSet hashSet) {
        Object newInstance;
        boolean tracing = androidx.tracing.Trace.isEnabled();
        try {
            if (tracing) {
                Trace.beginSection(cls.getSimpleName());
            }
            // Example: A depends on B and B depends on A. A enters hashSet, then B does, then A is
            // seen again and this throws. When thrown from a nested call, it passes through the
            // caller's catch and arrives wrapped in StartupException.
            if (hashSet.contains(cls)) {
                String str = "Cannot initialize " + cls.getName() + ". Cycle detected.";
                throw new IllegalStateException(str);
            }
            HashMap<Class<?>, Object> map = this.initialized;
            // A class that was already created returns its cached result and is not constructed
            // again.
            if (!map.containsKey(cls)) {
                hashSet.add(cls);
                try {
                    // Needs a no-argument constructor. Any failure from here through create is
                    // rethrown as StartupException.
                    Initializer initializer = (Initializer) cls.getDeclaredConstructor(null).newInstance(null);
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class cls2 : (List<Class>) dependencies) {
                            if (!map.containsKey(cls2)) {
                                doInitialize(cls2, hashSet);
                            }
                        }
                    }
                    // create runs only after every dependency has been created and cached.
                    newInstance = initializer.create(this.appContext);
                    // Leaves the in-progress set before caching, so a later request for this class
                    // is served from the cache and not reported as a cycle.
                    hashSet.remove(cls);
                    map.put(cls, newInstance);
                } catch (Throwable th) {
                    throw new StartupException(th);
                }
            } else {
                newInstance = map.get(cls);
            }
            return newInstance;
        } finally {
            Trace.endSection();
        }
    }
}
