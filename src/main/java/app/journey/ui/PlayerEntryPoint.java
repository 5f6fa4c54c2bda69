/*
 * Hilt entry point installed in the fragment component and tied to JourneyLandingFragment. It
 * declares no methods, so it exposes no bindings.
 */
package app.journey.ui;

import com.dalsatro.app.journey.ui.android.JourneyLandingFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = JourneyLandingFragment.class)
@GeneratedEntryPoint
public interface PlayerEntryPoint {
}
