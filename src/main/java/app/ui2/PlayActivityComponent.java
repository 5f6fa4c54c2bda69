/*
 * Memberless entry point installed in the activity component for PlayActivity.
 * PlayActivityBase.inject casts the component to this type, so the component must implement it
 * even though it declares nothing.
 */
package app.ui2;

import com.dalsatro.app.PlayActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = PlayActivity.class
)
@GeneratedEntryPoint
public interface PlayActivityComponent {
}
