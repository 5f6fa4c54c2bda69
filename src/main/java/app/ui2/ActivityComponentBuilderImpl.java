package app.ui2;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/**
 * Builds the activity component of one retained component. ActivityRetainedComponentImpl sets
 * both parent components before the activity manager calls activity() and build().
 */
public final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
    public final int builderId;
    public ApplicationComponentImpl appComponent;
    public ActivityRetainedComponentImpl self;
    public Activity activity;

    public ActivityComponentBuilderImpl(int builderId) {
        this.builderId = builderId;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
        activity.getClass();
        this.activity = activity;
        return this;
    }

    @Override
    public ActivityComponent build() {
        dagger.internal.Preconditions.checkBuilderRequirement(this.activity, Activity.class);
        return new ActivityComponentImpl(this.appComponent, this.self);
    }
}
