/*
 * Supplies the purchase-celebration dialog fragment with its Hilt component. Either onAttach
 * overload wraps the host context and then runs injection. Each step is guarded, so a second run
 * does nothing. The component manager is built lazily the first time generatedComponent or
 * componentManager is called. getContext and the cloned layout inflater hand out the wrapped
 * context.
 */
package app.subscription.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalsatro.app.subscription.ui.PurchaseCelebrationDialog;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class PurchaseCelebrationDialogBase extends androidx.fragment.app.DialogFragment implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    /**
     * It is marked volatile so that a reader outside the lock in componentManager never sees a
     * half-built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean disableGetContextFix;
    private boolean injected;
    private final Object componentManagerLock = new Object();
    
    public PurchaseCelebrationDialogBase() {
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
        // The unlocked check keeps later calls cheap. The locked re-check ensures that only one
        // manager is ever assigned, even when two threads arrive together.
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
        // A retained fragment reattached to a new activity fails this check and throws. On the
        // first attach there is no wrapper yet, so it passes.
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
        // It returns null while no host context exists, unless the Hilt flag disables that.
        // Otherwise it builds or reuses the wrapper and returns it.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // The injected flag makes repeated onAttach calls skip the entry-point lookup after the
        // first.
        if (injected) {
            return;
        }
        injected = true;
        // The generated component has to implement the celebration entry point. A component that
        // does not makes this cast throw during attach.
        PurchaseCelebrationEntryPoint entryPoint = (PurchaseCelebrationEntryPoint)this.generatedComponent();
        PurchaseCelebrationDialog dialog = UnsafeCasts.<PurchaseCelebrationDialog>unsafeCast((Object)this);
        entryPoint.getClass();
    }
    
    public final void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag is captured once, alongside the first wrapper, and getContext relies on
            // that stored value afterwards.
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    
    @Override
    public LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext((Context)FragmentComponentManager.createContextWrapper((LayoutInflater)onGetLayoutInflater, (Fragment)this));
    }
}
