/*
 * Gives the payment-confirming dialog fragment its Hilt fragment component. Attaching builds a
 * wrapped context and runs injection, and the component manager is created lazily on first
 * request. Both onAttach overloads lead to the same two steps. Each step guards itself, so running
 * it twice is harmless. getContext then returns the wrapped context, and the layout inflater is
 * cloned onto a component-aware context.
 */
package app.subscription.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalsatro.app.subscription.ui.PaymentConfirmingDialog;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class PaymentConfirmingDialogBase extends androidx.fragment.app.DialogFragment implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    /**
     * It is volatile so that the double-checked lock in componentManager hands other threads a
     * fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean disableGetContextFix;
    private boolean injected;
    private final Object componentManagerLock = new Object();
    
    public PaymentConfirmingDialogBase() {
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
        // The first check avoids the lock once the manager exists. The second check, inside the
        // lock, stops two racing threads from each creating one.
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
        // On a repeat attach, the activity behind the existing wrapper must be this same activity,
        // or checkState throws. The first attach passes because componentContext is still null.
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
        // While the fragment has no host context, this returns null, unless the Hilt flag read in
        // ensureComponentContext said that behavior is disabled.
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
        // The injected flag limits injection to once per instance, even though both onAttach
        // overloads call this.
        if (injected) {
            return;
        }
        injected = true;
        PaymentConfirmingDialogEntryPoint entryPoint = (PaymentConfirmingDialogEntryPoint)this.generatedComponent();
        PaymentConfirmingDialog dialog = UnsafeCasts.<PaymentConfirmingDialog>unsafeCast((Object)this);
        entryPoint.getClass();
    }
    
    public final void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag is read only when the wrapper is first built and is then kept for the
            // fragment's lifetime.
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    
    @Override
    public LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this clone see the wrapped context, so they can reach the
        // fragment component.
        return onGetLayoutInflater.cloneInContext((Context)FragmentComponentManager.createContextWrapper((LayoutInflater)onGetLayoutInflater, (Fragment)this));
    }
}
