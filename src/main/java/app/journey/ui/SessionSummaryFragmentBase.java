/*
 * Hilt base fragment that builds a FragmentComponentManager lazily and wraps the context so
 * lookups use the fragment's component. On first attach it injects reviewPromptManager and
 * premiumManager into SessionSummaryFragment from the application component. Either onAttach
 * overload creates the wrapper before inject. getContext, the ViewModel factory and the layout
 * inflater go through Hilt-aware wrappers so children see the component.
 */
package app.journey.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalsatro.app.journey.ui.android.SessionSummaryFragment;

import app.engagement.ReviewPromptManager;
import app.premium.PremiumManager;
import app.ui2.ApplicationComponentImpl;
import app.ui2.HiltFactoryComponent;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class SessionSummaryFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Built once from the first attached context and reused afterwards. It is never reset here.
   */
  private ContextWrapper componentContext;

  /**
   * Volatile, so threads reading it without the lock see a fully constructed manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private boolean disableGetContextFix;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }

  /**
   * The second null check under the lock stops two threads from each creating a manager.
   */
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
    ContextWrapper wrappedContext = componentContext;
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not"
            + " be retained.");
    ensureComponentContext();
    inject();
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // A detached fragment yields null unless the fix is disabled. In that case the kept wrapper is
    // returned instead.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt view models resolve through this factory. Others fall back to the default factory.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public final void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Computed once alongside the wrapper and never refreshed.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public void inject() {
    // Guards against a second injection when both onAttach overloads run.
    if (!injected) {
      injected = true;
      SessionSummaryEntryPoint entryPoint = (SessionSummaryEntryPoint) generatedComponent();
      SessionSummaryFragment fragment = (SessionSummaryFragment) UnsafeCasts.unsafeCast(this);
      // Reaches the application-level component through the entry point. Both managers come from
      // its providers.
      ApplicationComponentImpl singletonComponent = ((HiltFactoryComponent) entryPoint).appComponent;
      // A fresh get on each injection. Since injection runs once, the fragment keeps whatever the
      // provider returned first.
      fragment.reviewPromptManager = singletonComponent.reviewPromptManagerProvider.get();
      // The provider's value is cast to PremiumManager before assignment.
      fragment.premiumManager = (PremiumManager) singletonComponent.premiumManagerProvider.get();
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated here get a context wrapper that exposes this fragment's component.
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
