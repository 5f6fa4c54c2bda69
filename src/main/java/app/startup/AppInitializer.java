/*
 * Process-wide singleton that finds Initializer classes listed in a metadata Bundle and creates
 * each one after its dependencies, caching results in components. discoverComponents picks the
 * keys whose value equals a string resource, loads those classes, then passes each to
 * doInitialize. doInitialize recurses depth-first, carrying an in-progress set to detect cycles.
 */
package app.startup;

import app.error.InvalidMessageException;
import androidx.startup.Initializer;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class AppInitializer {
    /**
     * Guards first creation of the singleton in getInstance.
     */
    public static final Object LOCK = new Object();
    public final Context appContext;
    public final HashSet discovered;
    public final HashMap components;
    /**
     * Volatile so the unsynchronized null check in getInstance sees a fully constructed instance.
     */
    public static volatile AppInitializer instance;

    public AppInitializer(Context context) {
        // Keeps the application context, so the singleton does not retain the caller's context.
        this.appContext = context.getApplicationContext();
        this.discovered = new HashSet();
        this.components = new HashMap();
    }

    /**
     * Double-checked locking: only the first call's context is used, and later contexts are
     * ignored.
     */
    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public final void discoverComponents(Bundle bundle) {
        // metadata entries whose value equals this resource string name component classes
        String string = appContext.getString(2131951716);
        
        try {
            if (bundle != null) {
                // One in-progress set is shared across all top-level initializations; successful
                // entries are removed, so it is empty between them.
                HashSet tempSet = new HashSet();
                
                for (String key : bundle.keySet()) {
                    String value = bundle.getString(key, null);
                    
                    if (string.equals(value)) {
                        Class<?> clazz = Class.forName(key);
                        
                        // Matching classes that are not Initializer are skipped. A key naming an
                        // unknown class surfaces as InvalidMessageException.
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            discovered.add(clazz);
                        }
                    }
                }
                
                // discovered accumulates across calls, but classes already in components return
                // their cached result without being recreated.
                for (Class<?> clazz : (HashSet<Class<?>>) discovered) {
                    doInitialize(clazz, tempSet);
                }
            }
        } catch (ClassNotFoundException classNotFoundException) {
            throw new InvalidMessageException(classNotFoundException);
        }
    }

    public final Object doInitialize(Class<?> clazz, HashSet hashSet) {
        boolean tracing = androidx.tracing.Trace.isEnabled();
        
        try {
            if (tracing) {
                Trace.beginSection(clazz.getSimpleName());
            }
            
            // A class already on the current dependency path means a cycle; for A → B → A, the
            // inner call throws, and A's catch then wraps it in InvalidMessageException.
            if (hashSet.contains(clazz)) {
                throw new IllegalStateException("Cannot initialize " + clazz.getName() + ". Cycle detected.");
            }
            
            Object result;
            if (components.containsKey(clazz)) {
                result = components.get(clazz);
            } else {
                // Marked before its dependencies are created, so any dependency that leads back
                // here is caught at the cycle check.
                hashSet.add(clazz);
                
                try {
                    // Requires a no-argument constructor; a missing or failing one is rethrown as
                    // InvalidMessageException.
                    Constructor constructor = clazz.getDeclaredConstructor();
                    Initializer blitzItem = (Initializer) constructor.newInstance();
                    List dependencies = blitzItem.dependencies();
                    
                    if (!dependencies.isEmpty()) {
                        for (Class<?> dependencyClass : (List<Class<?>>) dependencies) {
                            if (!components.containsKey(dependencyClass)) {
                                doInitialize(dependencyClass, hashSet);
                            }
                        }
                    }
                    
                    result = blitzItem.create(appContext);
                    hashSet.remove(clazz);
                    // Cached only after create succeeds, so a failed initializer is attempted
                    // again on a later request.
                    components.put(clazz, result);
                } catch (Throwable throwable) {
                    throw new InvalidMessageException(throwable);
                }
            }
            
            return result;
        } finally {
            Trace.endSection();
        }
    }
}
