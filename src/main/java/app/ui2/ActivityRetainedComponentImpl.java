/*
 * Holds the activity-retained level of the Hilt graph. It keeps the application component and two
 * providers, one of which supplies the retained lifecycle. It hands out activity component
 * builders linked both to itself and to the application component.
 */
package app.ui2;

import app.di.DependencyProvider;
import app.di.InstanceProviders;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

public final class ActivityRetainedComponentImpl extends HiltActivityRetainedComponent {
    public final ApplicationComponentImpl appComponent;
    public final DependencyProvider factoryProvider;
    public final DependencyProvider activityRetainedLifecycleProvider;
    /**
     * Alias of this, stored so the activity builder can be given its parent retained component.
     */
    public final ActivityRetainedComponentImpl self = this;

    public ActivityRetainedComponentImpl(ApplicationComponentImpl applicationComponentImpl) {
        this.appComponent = applicationComponentImpl;
        // The second SwitchingProvider argument selects what it supplies. Index 0 is read back as
        // an ActivityRetainedLifecycle in getActivityRetainedLifecycle, and index 1 backs
        // factoryProvider.
        this.activityRetainedLifecycleProvider = InstanceProviders.memoize(new SwitchingProvider(applicationComponentImpl, 0, 0));
        this.factoryProvider = InstanceProviders.memoize(new SwitchingProvider(applicationComponentImpl, 1, 0));
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        ActivityRetainedComponentImpl activityRetainedComponentImpl = this.self;
        ApplicationComponentImpl applicationComponentImpl = this.appComponent;
        // Each call returns a new builder, with both parent references set before it is returned.
        ActivityComponentBuilderImpl activityComponentBuilderImpl = new ActivityComponentBuilderImpl(0);
        activityComponentBuilderImpl.appComponent = applicationComponentImpl;
        activityComponentBuilderImpl.self = activityRetainedComponentImpl;
        return activityComponentBuilderImpl;
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // The cast requires the index-0 provider to yield an ActivityRetainedLifecycle; any other
        // type throws ClassCastException here.
        return (ActivityRetainedLifecycle) this.activityRetainedLifecycleProvider.get();
    }
}
