/*
 * Empty Hilt entry point installed in the activity component for JourneyPlayerActivity; it
 * declares no accessors of its own.
 */
package app.ui2;

import com.dalsatro.app.JourneyPlayerActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = JourneyPlayerActivity.class)
@GeneratedEntryPoint
public interface JourneyPlayerEntryPoint {
}
