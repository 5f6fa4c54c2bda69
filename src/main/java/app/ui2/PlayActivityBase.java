/*
 * Connects the play activity to a Hilt activity component without injecting any fields. Unlike the
 * other activity bases it extends AppCompatActivity directly. As in the others, the constructor
 * registers an ActivityInjector listener, and componentManager lazily creates the one
 * ActivityComponentManager that generatedComponent and onCreate use. inject only marks the
 * activity done and obtains the component. onCreate passes creation extras to an invalid
 * saved-state holder, and onDestroy clears it.
 */
package app.ui2;

import android.os.Bundle;

import com.dalsatro.app.PlayActivity;

import app.myprogram.ui.ActivityInjector;
import androidx.appcompat.app.AppCompatActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class PlayActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that the unlocked read in componentManager sees either null or a fully built
   * manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Stops inject from fetching the component more than once.
   */
  private boolean injected = false;

  /**
   * Null unless onCreate found an application that is a GeneratedComponentManager.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  public PlayActivityBase() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // The cast requires every instance to be a PlayActivity.
    this.addOnContextAvailableListener(new ActivityInjector((PlayActivity)this,12));
  }

  @Override
  public final ActivityComponentManager componentManager(
      ) {
    // The unlocked check avoids synchronizing once the manager exists; the locked re-check
    // prevents a second manager under a race.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ActivityComponentManager createComponentManager(
      ) {
    return new ActivityComponentManager(this);
  }

  @Override
  public final java.lang.Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @java.lang.Override
  public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(PlayActivityBase.this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      injected = true;
      // Calling generatedComponent here builds the component if needed. The cast throws
      // ClassCastException if the component does not implement PlayActivityComponent.
      PlayActivityComponent c = (PlayActivityComponent) generatedComponent();
      PlayActivity activity = (PlayActivity) UnsafeCasts.unsafeCast(this);
      // nothing is injected into PlayActivity
      c.getClass();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // When the application holds no component, no holder is fetched and onDestroy has nothing to
    // clear.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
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
