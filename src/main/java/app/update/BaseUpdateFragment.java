/*
 * Serves as the dependency-injection base for the update guide fragment. The first attach wraps
 * the host context through a lazily created FragmentComponentManager, and that wrapper is then
 * served by getContext and used by the layout inflater. The same attach assigns the fragment's
 * update services from the application component. Calls run in this order: onAttach, then
 * ensureComponentContext, then inject. The component manager and the context wrapper are each
 * created once and shared by later calls.
 */
package app.update;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalsatro.app.update.UpdateGuideFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.ui2.ApplicationComponentImpl;
import app.ui2.HiltFactoryComponent;

public abstract class BaseUpdateFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Built once from the host context by ensureComponentContext and returned by getContext from
     * then on.
     */
    private ContextWrapper componentContext;
    /**
     * volatile so that the unlocked null check in componentManager sees a manager fully published
     * by another thread.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set together with componentContext and false until then, so before the first attach
     * getContext returns null whenever the base fragment has no context.
     */
    private boolean disableGetContextFix;
    /**
     * Guards inject so the fields are assigned once per instance, even though both onAttach
     * overloads call it.
     */
    private boolean injected = false;

    @Override
    public final FragmentComponentManager componentManager() {
        // The check is double: the second null test inside the lock stops two racing threads from
        // each creating a manager.
        if (this.componentManager == null) {
            Object lock = this.componentManagerLock;
            synchronized(lock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    /**
     * Factory for the manager; componentManager calls it at most once, while holding the lock.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager((Fragment)this);
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // When the base fragment has no context and the fix is enabled, null is returned instead
        // of the cached wrapper. Otherwise the cached wrapper is returned, and it is created on
        // first use.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        } else {
            this.ensureComponentContext();
            return this.componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory is wrapped by the library's fragment factory, so view models
        // requested through this fragment go through the injection graph.
        return DefaultViewModelFactories.getFragmentFactory((Fragment)this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureComponentContext() {
        // The wrapper is built only on the first call, and later attaches keep it; that is why
        // onAttach(Activity) checks that the activity still matches.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), (Fragment)this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.ensureComponentContext();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned into a wrapped context, so views inflated for this fragment see
        // the component context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, (Fragment)this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException when an existing wrapper belongs to a different activity,
        // meaning the same instance is being attached to a new host.
        Preconditions.checkState(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureComponentContext();
        this.inject();
    }

    /**
     * Needs a working component manager, so it runs after ensureComponentContext. The casts
     * require the generated component to be a HiltFactoryComponent and this object an
     * UpdateGuideFragment, otherwise a ClassCastException is thrown.
     */
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            UpdateGuideEntryPoint entryPoint = (UpdateGuideEntryPoint)this.generatedComponent();
            UpdateGuideFragment fragmentInfo = (UpdateGuideFragment) UnsafeCasts.unsafeCast(this);
            ApplicationComponentImpl appComponent = ((HiltFactoryComponent) entryPoint).appComponent;
            // Both services come from application-component providers and are fetched once per
            // fragment instance.
            fragmentInfo.checkerService = appComponent.updateCheckerServiceProvider.get();
            fragmentInfo.updateManager = appComponent.updateManagerProvider.get();
        }
    }
}
