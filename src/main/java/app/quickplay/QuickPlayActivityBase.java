package app.quickplay;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.billing.BillingProvider;
import app.billing.SubscriptionDetailsCache;
import app.billing2.ApiClient;
import app.myprogram.ui.ActivityInjector;
import app.journey4.SavedJourneyManager;
import app.progress.sync.DailyActivityRepository;
import app.telemetry.Telemetry;
import app.ui2.ActivityComponentImpl;
import app.ui2.ApplicationComponentImpl;
import affirmation.UserRepository;

import com.dalsatro.app.quickplay.QuickPlayActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base that wires dependency injection into QuickPlayActivity.
 */
public abstract class QuickPlayActivityBase extends ComponentActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the unlocked null check in componentManager() sees a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock;
    private SavedStateHandleHolder savedStateHandleHolder;
    private boolean injected = false;

    public QuickPlayActivityBase() {
        this.componentManagerLock = new Object();
        // Registered in the constructor so the listener is in place before the context becomes
        // available.
        addOnContextAvailableListener(new ActivityInjector((QuickPlayActivity) this, 2));
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the manager is created at most once, and after creation no lock
        // is taken.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Injection runs at most once per instance. Repeat calls return early, so fields set earlier
     * are never replaced.
     */
    public void inject() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        // The generated component is an ActivityComponentImpl. Every field below is pulled from
        // its application component.
        QuickPlayActivityEntryPoint quickPlayActivityEntryPoint = (QuickPlayActivityEntryPoint) generatedComponent();
        QuickPlayActivity quickPlayActivity = (QuickPlayActivity) UnsafeCasts.unsafeCast(this);
        ActivityComponentImpl activityComponentImpl = (ActivityComponentImpl) quickPlayActivityEntryPoint;
        ApplicationComponentImpl applicationComponentImpl = activityComponentImpl.appComponent;
        quickPlayActivity.soundscapeResolver = applicationComponentImpl.trackIdResolverProvider.get();
        quickPlayActivity.sessionStatus = applicationComponentImpl.uiFlagsProvider.get();
        quickPlayActivity.instantPlayPreferences = applicationComponentImpl.homeJourneyPreferencesProvider.get();
        quickPlayActivity.savedJourneyManager = applicationComponentImpl.savedJourneyManagerProvider.get();
        quickPlayActivity.favoriteJourneyDao = applicationComponentImpl.favoriteJourneyDao();
        quickPlayActivity.dailyActivityRepository = applicationComponentImpl.dailyActivityRepositoryProvider.get();
        quickPlayActivity.eventPoster = applicationComponentImpl.eventPosterProvider.get();
        quickPlayActivity.subscriptionDetailsCache = (SubscriptionDetailsCache) applicationComponentImpl.subscriptionDetailsCacheProvider.get();
        quickPlayActivity.userRepository = applicationComponentImpl.userRepositoryProvider.get();
        quickPlayActivity.apiClient = applicationComponentImpl.apiClientProvider.get();
        quickPlayActivity.billingProvider = (BillingProvider) applicationComponentImpl.billingProviderProvider.get();
        quickPlayActivity.mwDrmResolver = applicationComponentImpl.mwDrmResolverProvider.get();
        quickPlayActivity.backgroundMusicRepository = applicationComponentImpl.backgroundMusicRepositoryProvider.get();
    }

    @Override // androidx.activity.ComponentActivity, android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Skipped when the application is not a generated component holder. In that case
        // savedStateHandleHolder stays null.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedStateHandleHolderComponentManager = componentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = savedStateHandleHolderComponentManager;
            // Only an invalid holder receives the default creation extras. A valid holder keeps
            // its own.
            if (savedStateHandleHolderComponentManager.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override // androidx.activity.ComponentActivity, android.app.Activity
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreate skipped setup, so clearing is guarded.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
