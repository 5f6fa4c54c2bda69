/*
 * Base class that connects JourneyPlayerActivity to Hilt's activity component. It creates one
 * ActivityComponentManager per instance, returns its generated component, and installs Hilt's
 * default ViewModel factory. inject() fills the activity's affirmationRepository field from the
 * application-level component. The SavedStateHandleHolder is fetched in onCreate and cleared in
 * onDestroy.
 */
package app.ui2;

import android.os.Bundle;

import com.dalsatro.app.JourneyPlayerActivity;

import app.alarm.support.NavigationActivity;
import app.myprogram.ui.ActivityInjector;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class JourneyPlayerActivityHiltBase extends NavigationActivity implements GeneratedComponentManagerHolder {
    private final Object componentManagerLock = new Object();
    /**
     * Volatile so that the double-checked read in componentManager() never sees a half-built
     * manager.
     */
    private volatile ActivityComponentManager componentManager;
    private SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public final ActivityComponentManager componentManager() {
        // The lock is taken only while the manager is still null. The second check inside it stops
        // a racing thread from creating a second manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public JourneyPlayerActivityHiltBase() {
        // The constructor only succeeds for JourneyPlayerActivity subclasses, because of this
        // cast.
        addOnContextAvailableListener(new ActivityInjector((JourneyPlayerActivity) this, 7));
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
     * Guards inject() so that the repository is assigned once, however often it is called.
     */
    private boolean injected = false;

    public void inject() {
        if (!injected) {
            injected = true;

            // The generated component must be both a JourneyPlayerEntryPoint and an
            // ActivityComponentImpl, or the casts throw ClassCastException.
            JourneyPlayerEntryPoint appComponent = (JourneyPlayerEntryPoint) generatedComponent();
            JourneyPlayerActivity unsafeActivity = (JourneyPlayerActivity) UnsafeCasts.unsafeCast(this);

            // Taken straight from the application-level provider with get(), not through
            // InstanceProviders.
            unsafeActivity.affirmationRepository = ((ActivityComponentImpl) appComponent).appComponent.affirmationRepositoryProvider.get();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applications that are not Hilt component managers skip the holder entirely, which leaves
        // the field null for onDestroy.
        if (getApplication() instanceof GeneratedComponentManager) {
            this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // The default creation extras are only applied when the holder reports itself invalid.
            if (this.savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
