/*
 * Connects the notification settings activity to a Hilt activity component and fills two of its
 * fields. The constructor registers an ActivityInjector listener, and componentManager lazily
 * creates the single ActivityComponentManager behind generatedComponent and the saved-state
 * holder. inject reads a sound repository and a premium manager from the application component
 * into the NotificationSettingsActivity fields, and does so only once. onCreate passes creation
 * extras to an invalid saved-state holder, and onDestroy clears that holder.
 */
package app.ui2;

import android.os.Bundle;

import com.dalsatro.app.NotificationSettingsActivity;

import app.alarm.support.NavigationActivity;
import app.myprogram.ui.ActivityInjector;
import app.premium.PremiumManager;

import dagger.hilt.internal.UnsafeCasts;

public abstract class NotificationSettingsActivityBase extends NavigationActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Volatile because componentManager reads it outside the lock. Without it, another thread could
   * see a half-constructed manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final java.lang.Object componentManagerLock = new java.lang.Object();

  /**
   * Makes inject idempotent: only the first call touches the activity's fields.
   */
  private boolean injected = false;

  /**
   * Set only in onCreate, and only when the application holds a component; otherwise it stays null
   * until destruction.
   */
  private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

  public NotificationSettingsActivityBase() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // The cast requires every instance to be a NotificationSettingsActivity, or construction fails
    // with ClassCastException.
    this.addOnContextAvailableListener(new ActivityInjector((NotificationSettingsActivity)this,11));
  }

  @Override
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager(
      ) {
    // Double-checked locking: the unlocked read is the fast path, and the re-check inside the lock
    // keeps two threads from each building a manager.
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
    // Routes default view-model creation through Hilt's activity factory, which receives the
    // superclass factory too.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(NotificationSettingsActivityBase.this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      injected = true;
      // The component must implement NotificationSettingsActivityComponent and be an
      // ActivityComponentImpl for these casts to succeed.
      NotificationSettingsActivityComponent c = (NotificationSettingsActivityComponent) generatedComponent();
      NotificationSettingsActivity activity = (NotificationSettingsActivity) UnsafeCasts.unsafeCast(this);
      
      ActivityComponentImpl activityComponentImpl = (ActivityComponentImpl) c;
      ApplicationComponentImpl applicationComponentImpl = activityComponentImpl.appComponent;
      
      // Both values come from application-level providers reached through appComponent; the
      // premium manager is cast to PremiumManager.
      activity.soundRepository = applicationComponentImpl.soundRepositoryProvider.get();
      activity.premiumManager = (PremiumManager) applicationComponentImpl.premiumManagerProvider.get();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Extras are supplied only when the holder reports itself invalid.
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
