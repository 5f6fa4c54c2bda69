/*
 * Declares a Hilt entry point with no methods. It is installed in FragmentComponent and names
 * JourneyHomeFragment as its originating class.
 */
package app.journey.ui;

import com.dalsatro.app.journey.ui.android.JourneyHomeFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = JourneyHomeFragment.class)
@GeneratedEntryPoint
public interface JourneyHomeFragmentEntryPoint {
}
