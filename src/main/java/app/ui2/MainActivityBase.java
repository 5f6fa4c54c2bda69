/*
 * Connects the main activity to a Hilt activity component and fills its fields from that
 * component. The constructor registers an ActivityInjector as a context-available listener.
 * componentManager lazily builds one ActivityComponentManager, which generatedComponent, the
 * view-model factory and onCreate all share. inject copies a client config and a single-clip audio
 * player out of the component into the MainActivity fields, and does so once. onCreate gives the
 * component's saved-state holder its creation extras when the holder is invalid, and onDestroy
 * clears the holder.
 */
package app.ui2;

import android.os.Bundle;

import com.dalsatro.app.MainActivity;

import app.alarm.support.NavigationActivity;
import app.client.config.ClientConfig;
import app.myprogram.ui.ActivityInjector;
import audio.player.SingleClipAudioPlayer;

import dagger.hilt.internal.UnsafeCasts;

public abstract class MainActivityBase extends NavigationActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Volatile so that the double-checked lazy setup in componentManager publishes a fully built
   * manager to every thread that reads it.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final java.lang.Object componentManagerLock = new java.lang.Object();

  /**
   * Guard so that repeated calls to inject assign the fields only the first time.
   */
  private boolean injected = false;

  /**
   * Stays null unless onCreate ran with an application that is a GeneratedComponentManager, which
   * is why onDestroy checks it for null.
   */
  private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

  public MainActivityBase() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Registered in the constructor so the listener is in place before any context becomes
    // available. The cast means every instance must really be a MainActivity.
    this.addOnContextAvailableListener(new ActivityInjector((MainActivity)this,10));
  }

  @Override
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager(
      ) {
    // The first check skips the lock once the manager exists. The second check, inside the lock,
    // makes two racing threads create only one manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager(
      ) {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  @Override
  public final java.lang.Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @java.lang.Override
  public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so view models are created through Hilt's activity factory,
    // which is handed the original factory as well.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(MainActivityBase.this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      injected = true;
      // The component must implement MainActivityEntryPoint and also be an ActivityComponentImpl,
      // or these casts throw ClassCastException.
      MainActivityEntryPoint entryPoint = (MainActivityEntryPoint) generatedComponent();
      MainActivity activity = (MainActivity) UnsafeCasts.unsafeCast(this);
      
      ActivityComponentImpl activityComponentImpl = (ActivityComponentImpl) entryPoint;
      ApplicationComponentImpl applicationComponentImpl = activityComponentImpl.appComponent;
      
      // The config comes from the application-level component reached through appComponent, while
      // the audio player comes from the activity-level provider and is cast to
      // SingleClipAudioPlayer.
      activity.clientConfig = applicationComponentImpl.clientConfigProvider.get();
      activity.singleClipAudioPlayer = (SingleClipAudioPlayer) activityComponentImpl.componentProvider.get();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // When the application holds no component this block is skipped, leaving
    // savedStateHandleHolder null.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Extras are set only on an invalid holder, so a holder that already carries extras keeps
      // them.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
