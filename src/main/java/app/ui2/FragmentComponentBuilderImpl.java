package app.ui2;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

/**
 * Builds the fragment component of one activity component. ActivityComponentImpl sets the three
 * parent components before the fragment manager calls fragment() and build().
 */
public final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
    public ApplicationComponentImpl appComponent;
    public ActivityRetainedComponentImpl activityComponent;
    public ActivityComponentImpl self;
    public Fragment fragment;

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
        fragment.getClass();
        this.fragment = fragment;
        return this;
    }

    @Override
    public FragmentComponent build() {
        dagger.internal.Preconditions.checkBuilderRequirement(this.fragment, Fragment.class);
        return new HiltFactoryComponent(this.appComponent, this.activityComponent, this.self);
    }
}
