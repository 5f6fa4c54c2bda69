/*
 * Hilt base for the recovery-save dialog fragment. Attaching wraps the host context and injects
 * premiumManager into the RecoverySaveDialogFragment subclass from the application component. The
 * component manager is created lazily under a lock on first request. getContext, the default view
 * model factory and the layout inflater use the wrapped context or the component, so everything
 * built from this fragment resolves through Hilt.
 */
package app.subscription.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.premium.PremiumManager;
import app.ui2.HiltFactoryComponent;

import com.dalsatro.app.subscription.ui.RecoverySaveDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class RecoverySaveDialogBase extends androidx.fragment.app.DialogFragment implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    /**
     * It is volatile so that the first check in componentManager, made outside the lock, sees
     * either null or a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean disableGetContextFix;
    private boolean injected;
    private final Object componentManagerLock = new Object();
    
    public RecoverySaveDialogBase() {
        super();
        injected = false;
    }
    
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.ensureComponentContext();
        this.inject();
    }
    
    @Override
    public final FragmentComponentManager componentManager() {
        // Only callers that find no manager take the lock. They re-check inside it, so at most one
        // manager is assigned.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the existing wrapper leads to a different activity than the one now attaching,
        // checkState throws. The first attach has no wrapper and passes.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }
    
    @Override
    public Context getContext() {
        // It returns null after detach, while the host context is gone, unless the Hilt flag read
        // at wrapper creation disabled this check.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt-annotated view models requested from this fragment are created through the fragment
        // component by this wrapped factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // Guards against the second onAttach overload injecting again after the first has already
        // done so.
        if (injected) {
            return;
        }
        injected = true;
        // The component must implement RecoverySaveDialogEntryPoint. It is then cast again to
        // HiltFactoryComponent to reach the application component.
        RecoverySaveDialogEntryPoint entryPoint = (RecoverySaveDialogEntryPoint)this.generatedComponent();
        RecoverySaveDialogFragment dialog = UnsafeCasts.<RecoverySaveDialogFragment>unsafeCast((Object)this);
        // The premium manager's provider is called once here, and the fragment keeps that instance
        // from then on.
        dialog.premiumManager = (PremiumManager)((HiltFactoryComponent)entryPoint).appComponent.premiumManagerProvider.get();
    }
    
    public final void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag is evaluated once, with the first wrapper, and never refreshed.
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    
    @Override
    public LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // A clone with the wrapped context lets views inflated by this fragment reach its
        // component.
        return onGetLayoutInflater.cloneInContext((Context)FragmentComponentManager.createContextWrapper((LayoutInflater)onGetLayoutInflater, (Fragment)this));
    }
}
