/*
 * Supplies Hilt wiring for a DialogFragment. It lazily creates a FragmentComponentManager, wraps
 * the fragment's context for the component, and injects premiumManager into the
 * ActivationStalledDialog on attach. Both onAttach overloads call ensureComponentContext and then
 * inject, so the context wrapper exists before the component is requested. getContext and
 * onGetLayoutInflater hand out that wrapper instead of the plain context.
 */
package app.subscription.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.premium.PremiumManager;
import app.ui2.HiltFactoryComponent;

import com.dalsatro.app.subscription.ui.ActivationStalledDialog;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltFragmentBase extends androidx.fragment.app.DialogFragment implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    /**
     * Volatile for the double-checked locking in componentManager, so a thread that sees a
     * non-null value also sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean disableGetContextFix;
    private final Object componentManagerLock = new Object();
    /**
     * Guards inject so that a second onAttach, or both overloads running, does not inject twice.
     */
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public void inject() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        // Requires the component to implement ActivationStalledDialogEntryPoint and be a
        // HiltFactoryComponent, and requires this fragment to be an ActivationStalledDialog;
        // otherwise a ClassCastException is thrown.
        ActivationStalledDialogEntryPoint injector = (ActivationStalledDialogEntryPoint) generatedComponent();
        ((ActivationStalledDialog) UnsafeCasts.unsafeCast(this)).premiumManager = (PremiumManager) ((HiltFactoryComponent) injector).appComponent.premiumManagerProvider.get();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        boolean z = true;
        // The check passes when no wrapper exists yet or when the wrapper's activity is the one
        // being attached; a different activity fails the state check.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            z = false;
        }
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        androidx.lifecycle.ViewModelProvider.Factory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
        return DefaultViewModelFactories.getFragmentFactory(this, defaultViewModelProviderFactory);
    }

    @Override
    public Context getContext() {
        // Before attach, super.getContext() is null and this returns null unless the fix flag is
        // disabled. That flag is read only once a wrapper has been created.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater with the component-aware context wrapper, so views inflated by this
        // fragment see that context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    public final void ensureComponentContext() {
        // The wrapper is created only once; later calls keep the first wrapper and flag even if
        // the fragment attaches again.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }
}
