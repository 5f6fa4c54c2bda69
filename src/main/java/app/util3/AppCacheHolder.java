/*
 * Lazily creates one process-wide TestingConfigInitializer that every caller of getCache shares.
 */
package app.util3;

import android.content.Context;

import app.archive.TestingConfigInitializer;

public final class AppCacheHolder {
    public static final AppCacheHolder INSTANCE = new AppCacheHolder();
    public TestingConfigInitializer cache;

    public static TestingConfigInitializer getCache(Context context) {
        TestingConfigInitializer testingConfigInitializer;
        AppCacheHolder appCacheHolder = INSTANCE;
        // Locking the singleton means concurrent first calls create only one instance. Later
        // callers get that instance even if they pass a different context.
        synchronized (appCacheHolder) {
            if (appCacheHolder.cache == null) {
                // Uses the application context when one exists and falls back to the given context
                // otherwise.
                if (context.getApplicationContext() != null) {
                    context = context.getApplicationContext();
                }
                appCacheHolder.cache = new TestingConfigInitializer(context, (char) 0);
            }
            testingConfigInitializer = appCacheHolder.cache;
        }
        return testingConfigInitializer;
    }
}
