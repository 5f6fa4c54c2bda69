/*
 * Supplies AlarmDialogFragment's Hilt wiring and fills its userPreferencesRepository field on
 * attach. The component context is built once from the first host context. A lazily created
 * component manager backs generatedComponent, the wrapped inflater and the Hilt view-model
 * factory, so all three resolve against one fragment component.
 */
package app.alarm.support;

import app.config.CurrencyRepository;
import app.ui2.HiltFactoryComponent;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalsatro.app.ui.AlarmDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated Hilt base class for {@link AlarmDialogFragment}.
 * This class provides component manager and injection lifecycle for the fragment.
 */
public abstract class HiltAlarmFragmentBase extends DialogFragment implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    /**
     * volatile together with the lock in componentManager gives double-checked creation: at most
     * one manager is built even under concurrent calls, and later reads skip the lock.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected;
    private boolean disableGetContextFix;

    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        // Both attach overloads end in inject, and the injected flag turns any repeat call into a
        // no-op, so the repository is assigned once per instance.
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws if the fragment is attached to a different activity than the one its existing
        // component context wraps; a first attach, with no context yet, passes.
        Preconditions.checkState(componentContext == null
                || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // A null host context means the fragment is detached, so null is returned; only when
        // disableGetContextFix is true is the wrapper from the earlier attach returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            injected = true;
            // Cast to the specific component type to access entry points
            HiltFactoryComponent daggerComponent = (HiltFactoryComponent) generatedComponent();
            AlarmDialogFragment fragment = (AlarmDialogFragment) UnsafeCasts.unsafeCast(this);
            // onAttach runs before onCreate, so this field is set before the fragment's own
            // lifecycle code can read it.
            fragment.userPreferencesRepository = daggerComponent.appComponent.userPreferencesRepositoryProvider.get();
        }
    }

    public final void ensureComponentContext() {
        if (componentContext == null) {
            // Created only once: the wrapper and the fix flag both come from the context present
            // at the first attach and are kept afterwards.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
