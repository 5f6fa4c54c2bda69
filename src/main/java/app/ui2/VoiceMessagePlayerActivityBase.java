/*
 * Hilt base for VoiceMessagePlayerActivity, built on NavigationActivity. It lazily creates the
 * component manager, fills the activity's premium manager and audio service orchestrator once, and
 * manages a saved-state holder across onCreate and onDestroy. The holder is obtained only when the
 * application is a Hilt component manager.
 */
package app.ui2;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dalsatro.app.VoiceMessagePlayerActivity;

import app.alarm.support.NavigationActivity;
import app.audioservice.AudioServiceOrchestrator;
import app.myprogram.ui.ActivityInjector;
import app.premium.PremiumManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class VoiceMessagePlayerActivityBase extends NavigationActivity implements GeneratedComponentManagerHolder {
    /**
     * Written once under the lock and read without it; volatile makes that read see a complete
     * object.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock;
    private boolean injected;
    private SavedStateHandleHolder savedStateHandleHolder;

    public VoiceMessagePlayerActivityBase() {
        this.componentManagerLock = new Object();
        this.injected = false;
        // The injector is registered here so it is already waiting when the context becomes
        // available.
        addOnContextAvailableListener(new ActivityInjector((VoiceMessagePlayerActivity) this, 15));
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // Rechecked inside the lock so only the first thread to enter creates the manager.
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Overridable hook; componentManager calls it at most once per instance.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        // Wraps the superclass factory with Hilt's activity factory.
        return DefaultViewModelFactories.getActivityFactory(this, defaultFactory);
    }

    public void inject() {
        if (this.injected) {
            // The injected flag keeps a second call from replacing the services already assigned.
            return;
        }
        this.injected = true;
        VoiceMessagePlayerActivityComponent entryPoint = (VoiceMessagePlayerActivityComponent) generatedComponent();
        VoiceMessagePlayerActivity activity = (VoiceMessagePlayerActivity) UnsafeCasts.unsafeCast(this);
        ActivityComponentImpl activityComponentImpl = (ActivityComponentImpl) entryPoint;
        // Both services come from app-level providers reached through the activity component's
        // appComponent field.
        activity.premiumManager = (PremiumManager) activityComponentImpl.appComponent.premiumManagerProvider.get();
        activity.audioServiceOrchestrator = activityComponentImpl.appComponent.audioServiceOrchestratorProvider.get();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = savedStateHandleHolder;
            // Extras are set only on an invalid holder, reusing the default view model creation
            // extras.
            if (savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        // Stays null if onCreate did not take the Hilt branch, in which case there is nothing to
        // clear.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
