/*
 * Builder for the view-model component. Callers set a SavedStateHandle and a ViewModelLifecycle,
 * then call build. build checks that both were supplied and creates a ViewModelFactoryComponent
 * from the application component, the retained component and the saved-state handle. The setters
 * return this, so calls can be chained, and calling a setter twice keeps the later value.
 */
package app.ui2;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Preconditions;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
    public final ActivityRetainedComponentImpl activityRetainedComponent;
    public final ApplicationComponentImpl appComponent;
    public SavedStateHandle savedStateHandle;
    public ViewModelLifecycle viewModelLifecycle;

    public ViewModelComponentBuilderImpl(ApplicationComponentImpl applicationComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl) {
        this.appComponent = applicationComponentImpl;
        this.activityRetainedComponent = activityRetainedComponentImpl;
    }

    @Override // dagger.hilt.android.internal.builders.ViewModelComponentBuilder
    public final ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        // getClass() makes a null handle fail here with NullPointerException, at the setter rather
        // than later at build.
        handle.getClass();
        this.savedStateHandle = handle;
        return this;
    }

    @Override // dagger.hilt.android.internal.builders.ViewModelComponentBuilder
    public final ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        // A null lifecycle throws NullPointerException here, in the same way as the handle setter.
        viewModelLifecycle.getClass();
        this.viewModelLifecycle = viewModelLifecycle;
        return this;
    }

    @Override // dagger.hilt.android.internal.builders.ViewModelComponentBuilder
    public final ViewModelComponent build() {
        // Throws if either setter was never called. The lifecycle is required here but is not
        // passed to ViewModelFactoryComponent; only the handle is.
        Preconditions.checkBuilderRequirement(this.savedStateHandle, SavedStateHandle.class);
        Preconditions.checkBuilderRequirement(this.viewModelLifecycle, ViewModelLifecycle.class);
        return new ViewModelFactoryComponent(this.appComponent, this.activityRetainedComponent, this.savedStateHandle);
    }
}
