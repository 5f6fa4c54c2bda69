package app.ui2;

import android.app.Application;

import com.dalsatro.app.FocusApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for FocusApplication. It holds the singleton component that Hilt's activity, service
 * and receiver managers and EntryPointAccessors ask the application for, and fills the
 * application's injected fields at the start of onCreate, before the subclass's body runs.
 */
public abstract class FocusApplicationHiltBase extends Application implements GeneratedComponentManagerHolder {
    private boolean injected = false;
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
        () -> new ApplicationComponentImpl(new ApplicationContextModule(this)));

    @Override
    public final ApplicationComponentManager componentManager() {
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((ApplicationComponentImpl) generatedComponent()).injectFocusApplication((FocusApplication) UnsafeCasts.unsafeCast(this));
        }
    }
}
