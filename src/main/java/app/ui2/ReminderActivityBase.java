/*
 * Connects the reminder activity to a Hilt activity component and supplies its audio service
 * orchestrator. The constructor registers an ActivityInjector listener, and componentManager
 * lazily creates the single ActivityComponentManager used by generatedComponent, the view-model
 * factory and onCreate. inject assigns the orchestrator from the application component the first
 * time it runs. onCreate passes creation extras to an invalid saved-state holder, and onDestroy
 * clears the holder.
 */
package app.ui2;

import android.os.Bundle;

import com.dalsatro.app.ReminderActivity;

import app.alarm.support.NavigationActivity;
import app.audioservice.AudioServiceOrchestrator;
import app.myprogram.ui.ActivityInjector;

import dagger.hilt.internal.UnsafeCasts;

public abstract class ReminderActivityBase extends NavigationActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Volatile to make the double-checked lazy creation in componentManager publish the manager
   * correctly across threads.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final java.lang.Object componentManagerLock = new java.lang.Object();

  /**
   * Ensures the orchestrator field is assigned once, however often inject is called.
   */
  private boolean injected = false;

  /**
   * Remains null when the application is not a GeneratedComponentManager; onDestroy relies on that
   * null check.
   */
  private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

  public ReminderActivityBase() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // The cast requires every instance to be a ReminderActivity.
    this.addOnContextAvailableListener(new ActivityInjector((ReminderActivity)this,13));
  }

  @Override
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager(
      ) {
    // The first check avoids locking on later calls; the second, under the lock, keeps concurrent
    // first calls from creating two managers.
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
    // Makes Hilt's activity factory the default for view models, with the superclass factory
    // passed in alongside.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(ReminderActivityBase.this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      injected = true;
      // The component must implement ReminderEntryPoint and be an ActivityComponentImpl, or these
      // casts throw ClassCastException.
      ReminderEntryPoint entryPoint = (ReminderEntryPoint) generatedComponent();
      ReminderActivity activity = (ReminderActivity) UnsafeCasts.unsafeCast(this);
      
      ActivityComponentImpl activityComponentImpl = (ActivityComponentImpl) entryPoint;
      ApplicationComponentImpl applicationComponentImpl = activityComponentImpl.appComponent;
      
      // The orchestrator is application-level, reached through the activity component's
      // appComponent.
      activity.audioServiceOrchestrator = applicationComponentImpl.audioServiceOrchestratorProvider.get();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // An already valid holder keeps its extras; only an invalid one is given the activity's
      // defaults.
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
