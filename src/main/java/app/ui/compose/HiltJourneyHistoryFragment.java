/*
 * Gives its subclass a per-fragment Hilt component. On attach it builds a context wrapper bound to
 * this fragment, creates the component manager on first use, and runs a one-time entry-point
 * check. getContext, the layout inflater and the default view model factory all go through that
 * wrapper or manager, so views and view models made by the subclass see the fragment's component.
 * The wrapper must exist before getContext or inject is used, and both onAttach overloads make
 * sure of that.
 */
package app.ui.compose;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalsatro.app.fragments.JourneyHistoryFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltJourneyHistoryFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that the double-checked locking in componentManager hands other threads a fully
   * built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Read once from the first attach context. When true, getContext keeps returning the wrapper
   * even after the host context is gone.
   */
  private boolean disableGetContextFix;

  /**
   * Created once and never replaced, which is why onAttach(Activity) rejects a later attach to a
   * different activity.
   */
  private ContextWrapper componentContext;

  /**
   * Keeps inject to a single run, because one attach calls it twice.
   */
  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    // The androidx Fragment.onAttach(Context) calls onAttach(Activity) when the host has an
    // activity, so the wrapper and the check have usually already run by now, and the two calls
    // below do nothing.
    super.onAttach(context);
    ensureComponentContext();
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
    // On the first attach componentContext is null and the check passes. On a reattach, the
    // wrapper's activity must be the same instance, or the state check fails with this message.
    Preconditions.checkState(componentContext == null ||
      FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }

  /**
   * Not final, so a subclass can supply another manager. componentManager calls it only while its
   * field is still null.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before the first attach, super.getContext() is null and the flag is false, so this returns
    // null. After detach with the fix disabled, the old wrapper is returned instead.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the fragment's default factory so that Hilt view models resolve from this component,
    // while other view models fall back to the default.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public final void ensureComponentContext() {
    if (componentContext == null) {
      // Uses super.getContext() because this class's getContext would call back into this method
      // before the field is set.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public void inject() {
    if (!injected) {
      // The flag is set before the checks, so the body runs only once per instance even though
      // both onAttach overloads call in.
      injected = true;
      // Nothing is injected; only the component and the fragment type are checked.
      JourneyHistoryEntryPoint entryPoint = (JourneyHistoryEntryPoint) generatedComponent();
      JourneyHistoryFragment fragment = UnsafeCasts.<JourneyHistoryFragment>unsafeCast(this);
      entryPoint.getClass();
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning binds the inflater to a wrapper for this fragment, so views inflated from it reach
    // the fragment's component through their context.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }
}
