/*
 * Abstract base fragment for ReminderFragment that links it to a per-fragment dependency component
 * and injects its audio orchestrator on attach. Each onAttach overload builds the wrapped
 * component context first and then calls inject. inject fetches the component through a lazily
 * created FragmentComponentManager and assigns one field on the fragment. getContext and
 * onGetLayoutInflater return the wrapped context, so dependency lookups from code and inflated
 * views go through this fragment's component.
 */
package app.ui.compose;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalsatro.app.fragments.ReminderFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.audioservice.AudioServiceOrchestrator;
import app.ui2.HiltFactoryComponent;

public abstract class HiltReminderFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Created once and then reused. onAttach(Activity) uses it to detect attachment to a second
     * activity.
     */
    private ContextWrapper componentContext;
    /**
     * Volatile so the double-checked creation below hands other threads a fully constructed
     * manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Copied from the library flag when the wrapper is built. When true, getContext still returns
     * the wrapper after detachment.
     */
    private boolean disableGetContextFix;
    /**
     * Set before the lookup, so injection never repeats across attaches, even after a failed first
     * attempt.
     */
    private boolean injected = false;

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The outer check skips locking after creation. The inner check, under the lock, prevents
        // a second manager when two threads race.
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

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        boolean z = true;
        // The check fails only when a wrapper already exists and resolves to a different activity
        // than the one now attaching. A first attach, or a reattach to the same activity, passes.
        if (!(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity)) {
            z = false;
        }
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Returns a clone of the inflater bound to a fragment-scoped wrapper, so inflated views
        // resolve through this fragment's component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // With no base context and the flag not set, this returns null. Otherwise it lazily builds
        // the wrapper and returns it.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    public final void initComponentContext() {
        // Guarded by the null check, so only the first base context seen is ever wrapped.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Delegates to the library's fragment factory, passing the superclass factory along as the
        // delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            // The entry point is cast to HiltFactoryComponent. Its appComponent's
            // audioServiceOrchestratorProvider supplies the value stored in
            // ReminderFragment.audioServiceOrchestrator. Both this cast and the one to
            // ReminderFragment throw if the types do not match.
            ReminderFragmentEntryPoint reminderFragmentEntryPoint = (ReminderFragmentEntryPoint) generatedComponent();
            ((ReminderFragment) UnsafeCasts.unsafeCast(this)).audioServiceOrchestrator = ((HiltFactoryComponent) reminderFragmentEntryPoint).appComponent.audioServiceOrchestratorProvider.get();
        }
    }
}
