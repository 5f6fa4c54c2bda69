/*
 * Base activity that connects the player screen to Hilt dependency injection. A lazily created
 * ActivityComponentManager, built under double-checked locking, supplies the generated component,
 * the saved-state holder and the Hilt-aware view-model factory. The constructor registers an
 * ActivityInjector that runs once a context is available. onCreate primes the saved-state holder
 * with default creation extras when it is invalid, and onDestroy clears it.
 */
package app.player.ui;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dalsatro.app.player.PlayerActivity;

import app.myprogram.ui.ActivityInjector;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BasePlayerActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
    /**
     * volatile so the unlocked null test in componentManager sees a fully built manager from any
     * thread.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating a manager.
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Overridable hook, reached at most once per instance through componentManager.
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
        // Wraps the superclass factory so view models are resolved through Hilt's activity-level
        // factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private boolean injected = false;

    public void inject() {
        // The flag turns repeat calls into no-ops, so injection work runs at most once per
        // activity.
        if (!this.injected) {
            this.injected = true;
            PlayerActivityEntryPoint component = (PlayerActivityEntryPoint) generatedComponent();
            PlayerActivity unsafeCast = UnsafeCasts.unsafeCast(this);
            component.getClass();
        }
    }

    public BasePlayerActivity() {
        // Added in the constructor, before any context exists, so the listener fires as soon as
        // the activity gains one.
        addOnContextAvailableListener(new ActivityInjector((PlayerActivity) this, 1));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only an application hosting a generated component gets a holder; otherwise the field
        // stays null, which onDestroy tolerates.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedStateHandleHolder = this.componentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = savedStateHandleHolder;
            // An invalid holder is given the default creation extras so saved-state handles can be
            // built for this activity.
            if (savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        // Null when onCreate skipped the Hilt branch.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
