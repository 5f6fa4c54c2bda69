/*
 * Base class that lets AlarmActivity take part in Hilt's activity component. It builds one
 * ActivityComponentManager per instance on first use and exposes that manager's generated
 * component. It swaps in a Hilt-aware default ViewModel factory and ties a SavedStateHandleHolder
 * to the onCreate and onDestroy callbacks. The constructor registers an ActivityInjector, and
 * inject() is guarded so that only its first call runs.
 */
package app.ui2;

import android.os.Bundle;

import com.dalsatro.app.AlarmActivity;

import app.alarm.support.NavigationActivity;
import app.myprogram.ui.ActivityInjector;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class AlarmActivityHiltBase extends NavigationActivity implements GeneratedComponentManagerHolder {
    private final Object componentManagerLock = new Object();
    /**
     * Volatile so that a thread reading it outside the lock sees a fully built manager, not a
     * partly constructed one.
     */
    private volatile ActivityComponentManager componentManager;
    private SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two racing threads from both creating one.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public AlarmActivityHiltBase() {
        // The cast makes construction throw ClassCastException unless the concrete instance is an
        // AlarmActivity.
        addOnContextAvailableListener(new ActivityInjector((AlarmActivity) this, 5));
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
        // Hilt's activity factory wraps the superclass factory, so ordinary view models still come
        // from the default path.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Set before any work in inject(), so second and later calls return at once.
     */
    private boolean injected = false;

    public void inject() {
        if (!injected) {
            injected = true;

            // AlarmActivity has no injected members
            AlarmActivityComponent appComponent = (AlarmActivityComponent) generatedComponent();
            AlarmActivity unsafeActivity = (AlarmActivity) UnsafeCasts.unsafeCast(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is only fetched when the application hosts a Hilt-generated component, so
        // otherwise the field stays null and onDestroy does nothing.
        if (getApplication() instanceof GeneratedComponentManager) {
            this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            if (this.savedStateHandleHolder.isInvalid()) {
                // An invalid holder is given this activity's default ViewModel creation extras
                // before any view model reads from it.
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is copied to a local before the null check and the clear() call.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
