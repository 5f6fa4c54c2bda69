/*
 * Gives a playback service dependency injection through Hilt. The service builds one
 * ServiceComponentManager on first use and keeps it. onCreate then copies singleton-scoped objects
 * from the application component into the service's fields. componentManager() uses double-checked
 * locking on a volatile field, so threads that race on first use all get the same manager.
 * inject() does its work at most once per instance. It needs the generated component to be a
 * ServiceComponentImpl and this instance to be a DalsatroPlaybackService.
 */
package app.journey.playback;

import android.app.Service;

import app.pipeline.SessionLedger;
import app.premium.PremiumManager;
import app.recording.JourneyPlayerController;
import app.retention.ExitEvaluator;
import app.ui2.ApplicationComponentImpl;
import app.ui2.ServiceComponentImpl;

import com.dalsatro.app.journey.service.DalsatroPlaybackService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableService extends Service implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so a thread that sees a non-null value outside the lock also sees a fully built
     * manager.
     */
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @Override
    public final ServiceComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // Checked again under the lock, because another thread may have created the
                // manager while this one waited.
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Called at most once per instance, under componentManagerLock, so an override does not need
     * its own locking.
     */
    public ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public void inject() {
        if (!this.injected) {
            // The flag is set before any cast runs, so if a cast throws, later calls return
            // without trying again.
            this.injected = true;
            PlaybackServiceEntryPoint entryPoint = (PlaybackServiceEntryPoint) generatedComponent();
            // The cast fails with ClassCastException unless this instance is a
            // DalsatroPlaybackService.
            DalsatroPlaybackService service = (DalsatroPlaybackService) UnsafeCasts.unsafeCast(this);
            // The entry point object is the ServiceComponentImpl itself, and the singleton-scoped
            // providers are read from its parent application component.
            ApplicationComponentImpl singletonComponent = ((ServiceComponentImpl) entryPoint).singletonComponent;
            service.journeyPlayer = (JourneyPlayerController) singletonComponent.journeyPlayerControllerProvider.get();
            service.sessionLedger = singletonComponent.sessionLedgerProvider.get();
            service.appScope = singletonComponent.appScopeProvider.get();
            service.premiumManager = (PremiumManager) singletonComponent.premiumManagerProvider.get();
            // The field freeSessionEconomicsFinalizer gets the object from exitEvaluatorProvider.
            service.freeSessionEconomicsFinalizer = singletonComponent.exitEvaluatorProvider.get();
        }
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate, so a subclass can use the fields as soon as its
        // super.onCreate() call returns.
        inject();
        super.onCreate();
    }
}
