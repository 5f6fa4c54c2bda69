/*
 * Hilt base fragment for RestorePromptFragment, built the same way as the backup screen's base.
 * The two onAttach overloads both call initContext and inject, and flags make each of them take
 * effect only once. The component manager is created lazily and only once under a lock. inject()
 * casts the generated component to RestorePromptEntryPoint. Context, inflater and default
 * ViewModel factory lookups are all routed through Hilt.
 */
package app.backup.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalsatro.app.backup.ui.RestorePromptFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltRestorePromptFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Wrapper built on the first attach; onAttach(Activity) uses it to reject attaching to a
     * second activity.
     */
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    /**
     * Read without the lock on the fast path, so it must be volatile for the double-checked
     * creation below to be correct.
     */
    private volatile FragmentComponentManager componentManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The outer check avoids taking the lock once the manager exists, and the inner check
        // stops two racing threads from both creating one.
        if (this.componentManager == null) {
            Object lock = this.componentManagerLock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A retained fragment that is re-attached to a new activity trips this check, instead of
        // silently keeping a context from the old activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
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
        // Returns null when the platform has no context, unless the fix flag was disabled when
        // initContext ran.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag is read from the same base context in the same call, so it always matches
            // the context the wrapper was built from.
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        if (!this.injected) {
            // Marked before the lookup so that repeated onAttach calls run the entry-point cast
            // only once.
            this.injected = true;
            RestorePromptEntryPoint restorePromptEntryPoint = (RestorePromptEntryPoint) generatedComponent();
            RestorePromptFragment restorePromptFragment = (RestorePromptFragment) UnsafeCasts.unsafeCast(this);
            restorePromptEntryPoint.getClass();
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater carries a Hilt wrapper, so views inflated in onCreateView resolve
        // through this fragment's component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
