/*
 * A base receiver that fills the dependencies of a ScheduleEventReceiver once per instance. It
 * takes the schedule engine, schedule DAO, content repository and notification manager from the
 * application component, which it reaches through the given context. Those fields stay unset until
 * inject runs.
 */
package app.scheduling.engine;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;

import affirmation.ContentRepository;
import app.ui2.ApplicationComponentImpl;

import com.dalsatro.app.scheduling.ScheduleEventReceiver;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableScheduleReceiver extends BroadcastReceiver {
    private volatile boolean injected = false;
    private final Object injectedLock = new Object();

    public void inject(Context context) {
        // Uses double-checked locking: the volatile flag skips the lock after the first run, and
        // the second check inside the lock stops two threads from both injecting.
        if (!injected) {
            synchronized (injectedLock) {
                if (!injected) {
                    ScheduleEventReceiver_GeneratedInjector injector =
                            (ScheduleEventReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context);
                    // This works only when the instance is a ScheduleEventReceiver; any other
                    // subclass fails this cast with a ClassCastException.
                    ScheduleEventReceiver receiver = (ScheduleEventReceiver) UnsafeCasts.unsafeCast(this);
                    ApplicationComponentImpl component = (ApplicationComponentImpl) injector;
                    receiver.scheduleEngine = component.scheduleEngineProvider.get();
                    receiver.scheduleDao = component.scheduleDao();
                    receiver.contentRepository = component.contentRepositoryProvider.get();
                    receiver.notificationManager = component.notificationManagerProvider.get();
                    // The flag is set last, so a thread that sees true also sees all four fields.
                    // If any provider throws, the flag stays false and the next call tries again.
                    injected = true;
                }
            }
        }
    }
}
