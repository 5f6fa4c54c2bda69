/*
 * Base class that fills FocusActivity's dependency fields from Hilt's activity component. A lazily
 * built ActivityComponentManager supplies the generated component. inject() casts that component
 * to ActivityComponentImpl and copies providers from its application-level component into the
 * activity's fields. The constructor registers an ActivityInjector, which is built from this
 * activity and a fixed integer, as a context-available listener. onCreate and onDestroy attach and
 * release a SavedStateHandleHolder. Because inject() assigns the activity's fields directly from
 * another package, those fields must be public.
 */
package app.ui2;

import android.os.Bundle;

import com.dalsatro.app.FocusActivity;

import androidx.appcompat.app.AppCompatActivity;
import app.di.InstanceProviders;
import app.education.CoachCueState;
import app.emergency.EmergencyLogger;
import app.engagement.EngagementInAppGate;
import app.engagement.NotificationCanceller;
import app.state.AppStateManager;
import oauth.XOAuthCallbackBus;
import app.myprogram.ui.ActivityInjector;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class FocusActivityHiltBase extends AppCompatActivity implements GeneratedComponentManagerHolder {
    private final Object componentManagerLock = new Object();
    /**
     * Volatile pairs with the lock below so that one manager is published to every thread.
     */
    private volatile ActivityComponentManager componentManager;
    private SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public final ActivityComponentManager componentManager() {
        // The outer null check avoids locking after creation. The inner check inside the lock
        // makes sure only one thread calls createComponentManager().
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public FocusActivityHiltBase() {
        // Casting here means only a FocusActivity subclass can be constructed; any other subclass
        // throws ClassCastException.
        addOnContextAvailableListener(new ActivityInjector((FocusActivity) this, 6));
    }

    /**
     * Overridable factory for the manager; componentManager() calls it once per instance under the
     * lock.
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
        // The superclass factory is passed as the fallback to Hilt's activity factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Plain boolean flag, set on the first inject() call so that later calls skip every
     * assignment.
     */
    private boolean injected = false;

    public void inject() {
        if (!injected) {
            injected = true;

            // The component must implement FocusActivityEntryPoint and also be an
            // ActivityComponentImpl, or the casts below throw ClassCastException.
            FocusActivityEntryPoint appComponent = (FocusActivityEntryPoint) generatedComponent();
            FocusActivity unsafeActivity = (FocusActivity) UnsafeCasts.unsafeCast(this);

            // Most fields are filled through InstanceProviders.provide with a provider from the
            // application-level component. logger, appStateManager, engagementInAppGate,
            // retentionAlarmRegistry and xOAuthCallbackBus instead call get() on their provider
            // directly.
            unsafeActivity.circadianEngine = InstanceProviders.provide(((ActivityComponentImpl) appComponent).appComponent.circadianEngineProvider);
            unsafeActivity.nudgingEngine = InstanceProviders.provide(((ActivityComponentImpl) appComponent).appComponent.nudgingEngineProvider);
            unsafeActivity.logger = ((ActivityComponentImpl) appComponent).appComponent.loggerProvider.get();
            unsafeActivity.retentionOrchestrator = InstanceProviders.provide(((ActivityComponentImpl) appComponent).appComponent.retentionOrchestratorProvider);
            unsafeActivity.nudgeConfigCache = InstanceProviders.provide(((ActivityComponentImpl) appComponent).appComponent.nudgeConfigCacheProvider);
            unsafeActivity.premiumManager = InstanceProviders.provide(((ActivityComponentImpl) appComponent).appComponent.premiumManagerProvider);
            unsafeActivity.instantPlayLauncher = InstanceProviders.provide(((ActivityComponentImpl) appComponent).appComponent.instantPlayLauncherProvider);
            unsafeActivity.ledgerStore = InstanceProviders.provide(((ActivityComponentImpl) appComponent).appComponent.ledgerStoreProvider);
            unsafeActivity.retentionNudgeTelemetry = InstanceProviders.provide(((ActivityComponentImpl) appComponent).appComponent.retentionNudgeTelemetryProvider);
            unsafeActivity.subscriptionDetailsCache = InstanceProviders.provide(((ActivityComponentImpl) appComponent).appComponent.subscriptionDetailsCacheProvider);
            unsafeActivity.loyaltyStandingCache = InstanceProviders.provide(((ActivityComponentImpl) appComponent).appComponent.loyaltyStandingCacheProvider);
            unsafeActivity.appStateManager = ((ActivityComponentImpl) appComponent).appComponent.appStateManagerProvider.get();
            unsafeActivity.retentionStateStore = InstanceProviders.provide(((ActivityComponentImpl) appComponent).appComponent.retentionStateStoreProvider);
            unsafeActivity.appConfigDataStore = InstanceProviders.provide(((ActivityComponentImpl) appComponent).appComponent.appConfigDataStoreProvider);
            // educationCoordinator is the one field that comes from a method on the activity-level
            // component itself rather than from an application-level provider.
            unsafeActivity.educationCoordinator = ((ActivityComponentImpl) appComponent).educationCoordinator();
            unsafeActivity.engagementInAppGate = ((ActivityComponentImpl) appComponent).appComponent.engagementInAppGateProvider.get();
            unsafeActivity.retentionAlarmRegistry = ((ActivityComponentImpl) appComponent).appComponent.retentionAlarmRegistryProvider.get();
            unsafeActivity.xOAuthCallbackBus = ((ActivityComponentImpl) appComponent).appComponent.xOAuthCallbackBusProvider.get();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is used only when the application is a Hilt GeneratedComponentManager.
        // Otherwise it stays null and onDestroy skips it.
        if (getApplication() instanceof GeneratedComponentManager) {
            this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // Only an invalid holder has its extras replaced with this activity's default
            // ViewModel creation extras.
            if (this.savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Copied to a local so that the null check and clear() act on the same reference.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
