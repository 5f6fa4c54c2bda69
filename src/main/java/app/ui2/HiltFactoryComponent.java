/*
 * Fragment-level Hilt component that keeps the application and activity components. It answers
 * view-model factory lookups by forwarding them to the activity component. Each
 * viewWithFragmentComponentBuilder call returns a new ViewComponentBuilderImpl built with no
 * arguments.
 */
package app.ui2;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class HiltFactoryComponent extends HiltFragmentComponent {
    public final ApplicationComponentImpl appComponent;
    /**
     * Holds the activity component, which getHiltInternalFactoryFactory forwards to.
     */
    public final ActivityComponentImpl factoryFactory;

    public HiltFactoryComponent(ApplicationComponentImpl applicationComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityComponentImpl activityComponentImpl) {
        this.appComponent = applicationComponentImpl;
        this.factoryFactory = activityComponentImpl;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return this.factoryFactory.getHiltInternalFactoryFactory();
    }

    @Override
    public final ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
        return new ViewComponentBuilderImpl();
    }
}
