/*
 * Hilt base fragment that builds its dependency component lazily and supplies a context wrapper
 * tied to this fragment. Both onAttach overloads create the wrapper once and then inject.
 * getContext and onGetLayoutInflater hand out wrapped contexts, so code that reads them reaches
 * the fragment's component. The component manager is built under a lock on first use, and
 * generatedComponent and inject both use it.
 */
package app.ui.compose;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalsatro.app.fragments.AlarmFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableFragmentBase extends Fragment implements GeneratedComponentManagerHolder
{
    /**
     * Built on the first attach from the host context and kept after that. onAttach(Activity)
     * checks later attaches against the activity behind it.
     */
    private ContextWrapper componentContext;
    /**
     * Volatile, so a manager that one thread publishes is seen fully built by other threads in the
     * unlocked first check of componentManager.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean disableGetContextFix;
    /**
     * Guards creation so that concurrent first calls to componentManager build only one manager.
     */
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A repeat attach must come from the same activity as the wrapper built on the first
        // attach, or checkState fails with this message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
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

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null while there is no host context unless the fix is disabled. The flag is read
        // only in ensureContextWrapper, so before the first attach it is false and null comes
        // back. With the fix disabled, a detached fragment still gets the wrapper from its earlier
        // attach.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureContextWrapper();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContextWrapper() {
        // Only the first call builds the wrapper and reads the flag, both from the host context
        // current at that moment.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        if (this.injected) {
            return;
        }
        // Set before the casts, so any later call, such as from the second onAttach overload,
        // returns early even if this call throws.
        this.injected = true;
        AlarmFragmentEntryPoint entryPoint = (AlarmFragmentEntryPoint) generatedComponent();
        AlarmFragment alarmFragment = (AlarmFragment) UnsafeCasts.unsafeCast(this);
        // the generated component must not be null
        entryPoint.getClass();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater around a wrapper of itself, so views inflated for this fragment get
        // a context that leads back to its component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
