/*
 * Base fragment that wires Hilt injection into BackupRestoreFragment. Both onAttach overloads
 * create the Hilt context wrapper once, then inject once, each guarded by its own field.
 * componentManager() creates the FragmentComponentManager lazily under double-checked locking, and
 * inject() reads the component from it. getContext(), the layout inflater and the default
 * ViewModel factory all go through Hilt, so anything the fragment creates sees the same component.
 */
package app.backup.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalsatro.app.backup.ui.BackupRestoreFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltBackupRestoreFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Created once by initContext and then kept, even after detach; onAttach(Activity) compares it
     * with the new activity to catch a re-attach elsewhere.
     */
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    /**
     * volatile so that the unlocked null check in componentManager() sees a fully constructed
     * manager published by another thread.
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
        // Fails when the fragment attaches to a different activity, because the wrapper cached on
        // the first attach still points at the old one.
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
        // While detached this returns null; only when the fix flag is disabled does it fall
        // through and return the wrapper cached from an earlier attach.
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

    /**
     * Idempotent: after the first successful call, neither the wrapper nor the flag is ever
     * recomputed, even across detach and re-attach.
     */
    public final void initContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        // The flag is set before the component lookup, so the second onAttach overload never
        // injects a second time.
        if (!this.injected) {
            this.injected = true;
            BackupRestoreEntryPoint backupRestoreEntryPoint = (BackupRestoreEntryPoint) generatedComponent();
            BackupRestoreFragment backupRestoreFragment = (BackupRestoreFragment) UnsafeCasts.unsafeCast(this);
            backupRestoreEntryPoint.getClass();
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater with a Hilt wrapper so that views inflated for this fragment use the
        // same component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
