/*
 * Connects the paywall dialog fragment to Hilt. On attach, it wraps the host context for the
 * fragment component and fills four fields of the PaywallDialogFragment subclass from the
 * application component. The component manager is created on first request under a lock and then
 * reused. getContext, the default view model factory and the layout inflater all go through the
 * wrapped context or the component, so view models and inflated views resolve their dependencies
 * the same way.
 */
package app.subscription.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.billing.OfferCache;
import app.billing.SubscriptionDetailsCache;
import app.config.CurrencyRepository;
import app.telemetry.Telemetry;
import app.ui2.ApplicationComponentImpl;
import app.ui2.HiltFactoryComponent;

import com.dalsatro.app.subscription.ui.PaywallDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class PaywallDialogFragmentBase extends androidx.fragment.app.DialogFragment implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    /**
     * It is volatile because componentManager reads it outside the lock. Without it, a second
     * thread could see a manager that was only partly constructed.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean disableGetContextFix;
    private boolean injected;
    private final Object componentManagerLock = new Object();
    
    public PaywallDialogFragmentBase() {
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
        // Double-checked creation: only a thread that finds the field null takes the lock, and it
        // re-checks before building, so at most one manager is stored.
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
        // Attaching again to a different activity than the one the current wrapper found throws an
        // IllegalStateException. A first attach skips the comparison because componentContext is
        // null.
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
        // A detached fragment reports no context unless the Hilt flag turned this behavior off. In
        // that case the wrapper is built or reused and returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that Hilt-annotated view models requested by this fragment
        // are built from its component.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // Both onAttach overloads call this method, so the flag makes the field assignments below
        // run only on the first call.
        if (injected) {
            return;
        }
        injected = true;
        // The generated component must implement the paywall entry point. If it does not, this
        // cast throws a ClassCastException during attach.
        PaywallDialogEntryPoint entryPoint = (PaywallDialogEntryPoint)this.generatedComponent();
        PaywallDialogFragment dialog = UnsafeCasts.<PaywallDialogFragment>unsafeCast((Object)this);
        // The four dependencies come from the application component reached through the factory
        // component, not from fragment-scoped bindings.
        ApplicationComponentImpl appComponent = ((HiltFactoryComponent)entryPoint).appComponent;
        // Each assignment calls its provider's get once, at injection time. Later changes to what
        // a provider would return are not picked up by this fragment.
        dialog.eventPoster = (Telemetry) appComponent.telemetryProvider.get();
        dialog.userPreferencesRepository = (CurrencyRepository) appComponent.currencyRepositoryProvider.get();
        dialog.attributedOfferStore = (OfferCache) appComponent.offerCacheProvider.get();
        dialog.subscriptionDetailsCache = (SubscriptionDetailsCache) appComponent.subscriptionDetailsCacheProvider.get();
    }
    
    public final void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Reading the flag here ties it to the first wrapper creation, so getContext keeps
            // using that first answer.
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    
    @Override
    public LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning keeps the inflater's settings but swaps in a context that can reach the fragment
        // component for views inflated here.
        return onGetLayoutInflater.cloneInContext((Context)FragmentComponentManager.createContextWrapper((LayoutInflater)onGetLayoutInflater, (Fragment)this));
    }
}
