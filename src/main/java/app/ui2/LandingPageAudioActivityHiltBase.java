/*
 * Base class that injects LandingPageAudioActivity through Hilt's activity component. Unlike the
 * other activity bases here, it extends ComponentActivity directly. A lazily created
 * ActivityComponentManager supplies the generated component. inject() draws one dependency from
 * the activity-level component and two from the application-level component. The same onCreate and
 * onDestroy pair sets up and clears the SavedStateHandleHolder.
 */
package app.ui2;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import com.dalsatro.app.LandingPageAudioActivity;

import audio.player.SingleClipAudioPlayer;
import app.audioservice.AudioServiceOrchestrator;
import app.myprogram.ui.ActivityInjector;
import app.subscription.SubscriptionRepository;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class LandingPageAudioActivityHiltBase extends ComponentActivity implements GeneratedComponentManagerHolder {
    private final Object componentManagerLock = new Object();
    /**
     * Volatile together with componentManagerLock gives safe one-time publication of the manager.
     */
    private volatile ActivityComponentManager componentManager;
    private SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public final ActivityComponentManager componentManager() {
        // The first check avoids locking on every call. The check repeated under the lock makes
        // sure only one manager is created.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public LandingPageAudioActivityHiltBase() {
        // Construction throws ClassCastException unless this object is a LandingPageAudioActivity.
        addOnContextAvailableListener(new ActivityInjector((LandingPageAudioActivity) this, 8));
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
        // Hilt wraps the ComponentActivity default factory rather than replacing it.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Flipped on the first inject() call so that the three assignments never run twice.
     */
    private boolean injected = false;

    public void inject() {
        if (!injected) {
            injected = true;

            // The component is cast first to LandingPageAudioEntryPoint and then to
            // ActivityComponentImpl, and either cast fails with ClassCastException on another
            // type.
            LandingPageAudioEntryPoint appComponent = (LandingPageAudioEntryPoint) generatedComponent();
            LandingPageAudioActivity unsafeActivity = (LandingPageAudioActivity) UnsafeCasts.unsafeCast(this);

            // The player comes from componentProvider on the activity-level component, not from
            // the application-level one. Its result is cast to SingleClipAudioPlayer, so a
            // provider yielding another type throws here.
            unsafeActivity.singleClipAudioPlayer = (SingleClipAudioPlayer) ((ActivityComponentImpl) appComponent).componentProvider.get();
            unsafeActivity.audioServiceOrchestrator = ((ActivityComponentImpl) appComponent).appComponent.audioServiceOrchestratorProvider.get();
            // The repository provider's result is cast to SubscriptionRepository, so this line
            // throws if the provider yields another type.
            unsafeActivity.subscriptionRepository = (SubscriptionRepository) ((ActivityComponentImpl) appComponent).appComponent.subscriptionRepositoryProvider.get();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is only looked up when the application is a Hilt GeneratedComponentManager.
        if (getApplication() instanceof GeneratedComponentManager) {
            this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            if (this.savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        // Null when onCreate skipped the holder, in which case nothing is cleared.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
