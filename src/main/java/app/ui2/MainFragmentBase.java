/*
 * Attaches the main fragment to a Hilt fragment component by wrapping its context and injecting
 * its fields on attach. Both onAttach overloads call ensureContextWrapper and then inject, so the
 * wrapped context exists before inject first builds the component through componentManager.
 * getContext and onGetLayoutInflater hand out the wrapped context instead of the raw host context.
 * inject fills the config, root detector and emergency logger fields of MainFragment from the
 * application component, once per instance.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalsatro.app.MainFragment;

import app.client.config.ClientConfig;
import app.emergency.EmergencyLogger;
import app.security.RootDetector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class MainFragmentBase extends Fragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Built once from the host context and reused for the fragment's lifetime. getContext returns
   * this wrapper rather than the host context.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Read from the host context when the wrapper is built. When it is true, getContext keeps
   * returning the wrapper even after the host context is gone.
   */
  private boolean disableGetContextFix;

  /**
   * Both onAttach overloads call inject, so this flag keeps the fields from being assigned twice
   * during one attach.
   */
  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    // Passes on the first attach, when there is no wrapper yet, or on a re-attach to the same
    // activity. An attach to a different activity throws IllegalStateException with this message,
    // because the wrapper and component stay bound to the first activity.
    dagger.hilt.internal.Preconditions.checkState(wrappedActivity == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final java.lang.Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // With the fix enabled, a detached fragment reports no context rather than a stale wrapper.
    // For example, after detach super.getContext() is null and disableGetContextFix is false, so
    // the method returns null.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureContextWrapper();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(MainFragmentBase.this, super.getDefaultViewModelProviderFactory());
  }

  public final void ensureContextWrapper() {
    // Only the first call builds the wrapper and reads the flag. Later calls, including those from
    // getContext, do nothing.
    if (componentContext == null) {
      componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public void inject() {
    if (!injected) {
      injected = true;
      MainFragmentEntryPoint entryPoint = (MainFragmentEntryPoint) generatedComponent();
      MainFragment fragment = (MainFragment) UnsafeCasts.unsafeCast(this);
      
      // The entry point must also be a HiltFactoryComponent; its appComponent supplies all three
      // application-level providers used below.
      HiltFactoryComponent hiltFactoryComponent = (HiltFactoryComponent) entryPoint;
      ApplicationComponentImpl applicationComponentImpl = hiltFactoryComponent.appComponent;
      
      fragment.clientConfig = applicationComponentImpl.clientConfigProvider.get();
      fragment.rootDetector = (RootDetector) applicationComponentImpl.rootDetectorProvider.get();
      fragment.logger = applicationComponentImpl.emergencyLoggerProvider.get();
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with a wrapped context so that views inflated for this fragment resolve
    // dependencies through the fragment's component.
    return layoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }
}
