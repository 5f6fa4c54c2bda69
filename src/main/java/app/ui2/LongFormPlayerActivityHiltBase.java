/*
 * Base class that wires LongFormPlayerActivity into Hilt's activity component. It creates a single
 * ActivityComponentManager per instance on first request and exposes its generated component. It
 * installs Hilt's default ViewModel factory over the superclass one. inject() copies two
 * application-level dependencies into the activity. The SavedStateHandleHolder is bound to the
 * activity from onCreate until onDestroy.
 */
package app.ui2;

import android.os.Bundle;

import com.dalsatro.app.LongFormPlayerActivity;

import app.alarm.support.NavigationActivity;
import app.audioservice.AudioServiceOrchestrator;
import app.myprogram.ui.ActivityInjector;
import app.premium.PremiumManager;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class LongFormPlayerActivityHiltBase extends NavigationActivity implements GeneratedComponentManagerHolder {
    private final Object componentManagerLock = new Object();
    /**
     * Volatile so that the unlocked read in componentManager() sees a completely constructed
     * manager.
     */
    private volatile ActivityComponentManager componentManager;
    private SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: callers after creation never lock, and two first callers cannot
        // both create a manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public LongFormPlayerActivityHiltBase() {
        // This cast limits construction to LongFormPlayerActivity subclasses; any other subclass
        // throws ClassCastException.
        addOnContextAvailableListener(new ActivityInjector((LongFormPlayerActivity) this, 9));
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Makes inject() run its body only on the first call.
     */
    private boolean injected = false;

    public void inject() {
        if (!injected) {
            injected = true;

            // The component has to be both a LongFormPlayerEntryPoint and an ActivityComponentImpl
            // for the casts here and below to succeed.
            LongFormPlayerEntryPoint appComponent = (LongFormPlayerEntryPoint) generatedComponent();
            LongFormPlayerActivity unsafeActivity = (LongFormPlayerActivity) UnsafeCasts.unsafeCast(this);

            // Both values are fetched with get() on application-level providers and cast to their
            // field types. A provider of another type makes the cast throw ClassCastException.
            unsafeActivity.premiumManager = (PremiumManager) ((ActivityComponentImpl) appComponent).appComponent.premiumManagerProvider.get();
            unsafeActivity.audioServiceOrchestrator = (AudioServiceOrchestrator) ((ActivityComponentImpl) appComponent).appComponent.audioServiceOrchestratorProvider.get();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is skipped when the application does not host a Hilt-generated component, so
        // the field stays null.
        if (getApplication() instanceof GeneratedComponentManager) {
            this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // The holder receives the default ViewModel creation extras only when it reports
            // itself invalid.
            if (this.savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A local copy is checked for null because the holder may never have been set.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
