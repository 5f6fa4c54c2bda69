/*
 * Holds a SharedHelpers value as handler; MAIN_HANDLER is one static instance built with the main
 * looper when the class loads.
 */
package common.api;

import app.shape.SharedHelpers;

import android.os.Looper;

public final class MainThreadHandler {
    public static final MainThreadHandler MAIN_HANDLER = new MainThreadHandler(new SharedHelpers(27), Looper.getMainLooper());
    public final SharedHelpers handler;

    public MainThreadHandler(SharedHelpers handler, Looper looper) {
        this.handler = handler;
    }
}
