/*
 * Base activity that ties MyProgramActivity to a Hilt activity component. The constructor
 * registers ActivityInjector id 0, so inject() runs when the context becomes available during
 * onCreate. The component manager is created lazily and then shared by generatedComponent, inject
 * and onCreate. onCreate attaches the SavedStateHandle holder, and onDestroy clears it.
 */
package app.myprogram.ui;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dalsatro.app.myprogram.MyProgramActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableActivityBase extends ComponentActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that the unlocked first check in componentManager sees a fully built manager
     * published by another thread.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Guards inject(), so a repeated context-available callback does no further work.
     */
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    public InjectableActivityBase() {
        this.addOnContextAvailableListener(new ActivityInjector((MyProgramActivity) (Object) this, 0));
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked: after creation, reads skip the lock, and the inner check stops two
        // racing threads from each building a manager.
        if (this.componentManager == null) {
            Object lock = this.componentManagerLock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the default one, so view models that Hilt does not provide still
        // come from the standard factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            MyProgramEntryPoint entryPoint = (MyProgramEntryPoint) this.generatedComponent();
            MyProgramActivity activity = (MyProgramActivity) UnsafeCasts.unsafeCast(this);
            // the entry point declares no members to inject
            entryPoint.getClass();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only an application that is itself a generated component manager yields a holder;
        // otherwise the field stays null and onDestroy skips clearing.
        if (this.getApplication() instanceof GeneratedComponentManager) {
            this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // An invalid holder still lacks creation extras, so it is given the activity's default
            // view-model creation extras.
            if (this.savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        final SavedStateHandleHolder holder = this.savedStateHandleHolder;
        if (holder != null) {
            holder.clear();
        }
    }
}
