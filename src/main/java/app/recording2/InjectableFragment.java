/*
 * Base fragment that ties a fragment to a Hilt fragment component. On attach it builds a context
 * wrapper once and injects once, and it creates the component manager lazily. componentContext and
 * injected work as one-shot flags shared by both onAttach overloads. getContext, the layout
 * inflater and the default view model factory then route through the wrapper or the component.
 */
package app.recording2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalsatro.app.preferences.MyRecordingsFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableFragment extends Fragment implements GeneratedComponentManagerHolder {
  /** A reference to the context. */
  private ContextWrapper componentContext;

  /** Whether to disable the previous fix to {@code getContext}. */
  private boolean disableGetContextFix;

  /** The holder of the component. */
  private volatile FragmentComponentManager componentManager;

  /** The lock for ensuring the initialization of component holder. */
  private final Object componentManagerLock = new Object();

  /** Whether we've injected this Fragment. */
  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // In AndroidX, super.onAttach(Context) also calls onAttach(Activity) when the host is an
    // activity, so these two calls may already have run; the second time, both do nothing.
    ensureComponentContext();
    inject();
  }

  /** Method gets the component manager using double checked locking. */
  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the volatile field lets the unlocked read see only a fully built
    // manager, and the check inside the lock stops two threads from each creating one.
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
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // Passes on a first attach (no wrapper yet) and on a reattach to the same activity. A wrapper
    // kept from a different activity throws IllegalStateException, because it would still point at
    // the old host.
    Preconditions.checkState(
        componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }

  /** Creates the component manager. Subclasses can override this to return a custom manager. */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // With no context in super, as before attach, null is returned. The fix flag can only be true
    // once a wrapper exists, so its path returns the cached wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory is layered over the default factory, which stays the fallback.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public final void ensureComponentContext() {
    // Uses super.getContext because the override calls back into this method. The null check keeps
    // the first wrapper and makes later calls do nothing.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public void inject() {
    if (injected) {
      return;
    }
    // The flag is set before the entry point is resolved, so a repeat call returns early even if
    // this one throws.
    injected = true;
    MyRecordingsFragmentEntryPoint entryPoint = ((MyRecordingsFragmentEntryPoint) generatedComponent());
    // The cast throws ClassCastException if this instance is not a MyRecordingsFragment.
    MyRecordingsFragment fragment = (MyRecordingsFragment) UnsafeCasts.unsafeCast(this);
    entryPoint.getClass();
  }

  /** Returns an inflater whose context is wrapped with the component context. */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater receive the component wrapper as their context.
    return localInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(localInflater, this));
  }
}
