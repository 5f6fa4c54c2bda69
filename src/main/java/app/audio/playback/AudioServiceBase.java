/*
 * Acts as a base service that lazily builds its dependency-injection component manager and fills
 * the engine fields once, during onCreate. componentManager() uses double-checked locking on a
 * volatile field, so only one manager is created even when threads race. inject() casts the
 * generated component to AudioServiceEntryPoint and to ServiceComponentImpl to reach the singleton
 * component. It then assigns audioEngine and mediaSessionManager on this service, which is treated
 * as an AudioEngineService.
 */
package app.audio.playback;

import android.app.Service;

import com.dalsatro.app.audio.AudioEngineService;

import app.ui2.ApplicationComponentImpl;
import app.ui2.ServiceComponentImpl;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class AudioServiceBase extends Service implements GeneratedComponentManagerHolder {
    private boolean injected = false;
    /**
     * volatile lets the first unlocked null check see a fully built manager published by another
     * thread.
     */
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();

    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ServiceComponentManager componentManager() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    public void onCreate() {
        // Injection runs before super.onCreate, so the engine fields are set before the base
        // Service's creation steps run.
        inject();
        super.onCreate();
    }

    public void inject() {
        // The flag is set before the lookups, so repeat calls do nothing even if the provider
        // calls below throw.
        if (!this.injected) {
            this.injected = true;
            AudioServiceEntryPoint entryPoint = (AudioServiceEntryPoint) generatedComponent();
            // This cast assumes the concrete subclass is AudioEngineService; any other subclass
            // fails when the fields are assigned.
            AudioEngineService audioEngineService = (AudioEngineService) UnsafeCasts.unsafeCast(this);
            ApplicationComponentImpl applicationComponent = ((ServiceComponentImpl) entryPoint).singletonComponent;
            audioEngineService.audioEngine = applicationComponent.audioEngineProvider.get();
            audioEngineService.mediaSessionManager = applicationComponent.mediaSessionManagerProvider.get();
        }
    }
}
