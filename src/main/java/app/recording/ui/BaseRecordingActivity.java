/*
 * Hilt base for SinewaveRecordingActivity. It builds the activity's component manager lazily,
 * registers injection to run once a context is available, and routes default ViewModel creation
 * through Hilt's factory. It also ties a SavedStateHandleHolder to onCreate and onDestroy. The
 * constructor casts this to SinewaveRecordingActivity, so creating any other subclass throws
 * ClassCastException.
 */
package app.recording.ui;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dalsatro.app.recording.ui.SinewaveRecordingActivity;

import app.myprogram.ui.ActivityInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseRecordingActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
    /**
     * volatile so that the double-checked locking in componentManager hands other threads a fully
     * built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Makes inject a one-shot: calls after the first return without touching the component.
     */
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public BaseRecordingActivity() {
        // Registered in the constructor so it runs when ComponentActivity dispatches context
        // availability during onCreate, before subclass code that follows super.onCreate.
        addOnContextAvailableListener(new ActivityInjector((SinewaveRecordingActivity) this, 3));
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final ActivityComponentManager componentManager() {
        // The unlocked test skips synchronization once the manager exists. The second test inside
        // the lock stops two racing threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Overridable so a subclass can supply a different manager; componentManager calls it at most
     * once per activity.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override // androidx.activity.ComponentActivity
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // ViewModels requested without an explicit factory go through Hilt's factory, which falls
        // back to the framework default.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            RecordingActivityInjector injector = (RecordingActivityInjector) this.generatedComponent();
            SinewaveRecordingActivity activity = (SinewaveRecordingActivity) UnsafeCasts.unsafeCast(this);
            injector.getClass();
        }
    }

    @Override // androidx.activity.ComponentActivity, android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is fetched and stored only when the application is a Hilt
        // GeneratedComponentManager. If it reports invalid, it receives this activity's default
        // creation extras.
        if ((this.getApplication() instanceof GeneratedComponentManager) && (this.savedStateHandleHolder = this.componentManager().getSavedStateHandleHolder()).isInvalid()) {
            this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
        }
    }

    @Override // androidx.activity.ComponentActivity, android.app.Activity
    public void onDestroy() {
        super.onDestroy();
        // Still null when onCreate skipped the holder because the application is not a Hilt
        // component manager; clear is skipped in that case.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
