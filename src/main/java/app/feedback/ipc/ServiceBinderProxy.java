/*
 * Binder-backed proxy that passes its binder, string and int straight to binder.ServiceBase and
 * also implements FeedbackCategory.
 */
package app.feedback.ipc;

import android.os.IBinder;

public final class ServiceBinderProxy extends binder.ServiceBase implements FeedbackCategory {
    public ServiceBinderProxy(IBinder binder, String str, int i2) {
        super(binder, str, i2);
    }
}
