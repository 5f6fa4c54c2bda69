/*
 * Hilt base for the journey home fragment. On attach it wraps the host context, then fills four
 * manager fields of the fragment from the application component, once. The component manager is
 * made lazily and once, under a lock, and generatedComponent, getContext and the layout inflater
 * all rely on what attach sets up. Code that reads premiumManager, giftOfferManager,
 * installReferrerManager or paywallGateRouter must run after attach.
 */
package app.journey.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalsatro.app.journey.ui.android.JourneyHomeFragment;

import app.billing.PaywallController;
import app.engagement.GiftOfferManager;
import app.premium.PremiumManager;
import app.referral.InstallReferrerManager;
import app.ui2.ApplicationComponentImpl;
import app.ui2.HiltFactoryComponent;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltJourneyHomeFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    /**
     * Volatile so that a thread skipping the lock in componentManager never sees a half-built
     * manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean disableGetContextFix;
    private boolean injected = false;

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Throws via checkState when an earlier wrapper's activity is not this activity; a first
        // attach, which has no wrapper yet, always passes.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views get a wrapper around this inflater and fragment, not the bare host
        // context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    // Built at most once; createComponentManager is the overridable hook that
                    // decides what gets built.
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public final void ensureContextWrapper() {
        if (this.componentContext == null) {
            // Only the first call does work, so the wrapper and the fix flag stay tied to the
            // first host context.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        if (!this.injected) {
            // Set before any lookup: if a provider's get() throws, the flag is already true and
            // later onAttach calls do not try again.
            this.injected = true;
            JourneyHomeFragmentEntryPoint entryPoint = (JourneyHomeFragmentEntryPoint) generatedComponent();
            JourneyHomeFragment fragment = (JourneyHomeFragment) UnsafeCasts.unsafeCast(this);
            // All four fields come from this one application component, each through its
            // provider's get().
            ApplicationComponentImpl applicationComponent = ((HiltFactoryComponent) entryPoint).appComponent;
            fragment.premiumManager = (PremiumManager) applicationComponent.premiumManagerProvider.get();
            fragment.giftOfferManager = (GiftOfferManager) applicationComponent.giftOfferManagerProvider.get();
            fragment.installReferrerManager = applicationComponent.installReferrerManagerProvider.get();
            fragment.paywallGateRouter = (PaywallController) applicationComponent.paywallGateRouterProvider.get();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // Null only when the host context is null and the fix is not disabled; in every other case
        // the wrapper is returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureContextWrapper();
        return this.componentContext;
    }

    @Override // androidx.lifecycle.HasDefaultViewModelProviderFactory
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
