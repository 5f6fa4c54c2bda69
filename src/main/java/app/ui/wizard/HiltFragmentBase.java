/*
 * A base fragment that wires dependency injection through a lazily built component manager. Both
 * onAttach overloads run ensureComponentContext and then inject. inject requires the fragment to
 * be a JourneyCreationWizardFragment and fills its collectionSessionScope from the app component's
 * provider. getContext and the layout inflater are wrapped so code below sees the component
 * context, and the default view-model factory is replaced by the Hilt fragment factory.
 */
package app.ui.wizard;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardFragment;

import app.ui2.HiltFactoryComponent;
import app.content.ScopeHolder;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Null until the first attach; after that it is built once and reused by getContext.
     */
    private ContextWrapper componentContext;
    /**
     * Volatile so the unlocked read in componentManager sees a fully built manager published by
     * another thread.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean disableGetContextFix;
    private final Object componentManagerLock = new Object();
    /**
     * Set before any field is filled, so a second onAttach call leaves the fragment's injected
     * field untouched.
     */
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // This is a double-checked lock. The outer check avoids locking once the manager exists,
        // and the inner check stops two threads that both saw null from each building one.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                try {
                    if (this.componentManager == null) {
                        this.componentManager = createComponentManager();
                    }
                } catch (Throwable throwable) {
                    throw throwable;
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Overridable factory; the default builds a manager bound to this fragment.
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
        // After detach the parent context is null, and while the fix flag is enabled this returns
        // null rather than the cached wrapper. With the flag disabled, the old wrapper is still
        // returned after detach.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            // This must run while attached, because it wraps super.getContext(); the fix flag is
            // read from the same parent context.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            // The generated component must implement JourneyWizardEntryPoint and also be a
            // HiltFactoryComponent; otherwise one of these casts throws ClassCastException.
            JourneyWizardEntryPoint cycleSet = (JourneyWizardEntryPoint) generatedComponent();
            // The cast is unchecked, so only a JourneyCreationWizardFragment subclass may extend
            // this base.
            JourneyCreationWizardFragment journeyCreationWizardFragment = (JourneyCreationWizardFragment) UnsafeCasts.unsafeCast(this);
            HiltFactoryComponent hiltFactoryComponent = (HiltFactoryComponent) cycleSet;
            journeyCreationWizardFragment.collectionSessionScope = hiltFactoryComponent.appComponent.scopeHolderProvider.get();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The check runs before ensureComponentContext, so a wrapper cached from an earlier attach
        // is compared with the new activity. Reattaching to a different activity fails here.
        Preconditions.checkState(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned around a component wrapper so views inflated by this fragment
        // resolve the component context instead of the plain activity.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }
}
