/*
 * Empty Hilt entry-point interface installed in FragmentComponent for StaticJourneyPlayerFragment;
 * with no methods it exposes no bindings of its own.
 */
package app.journey.ui;

import com.dalsatro.app.journey.ui.android.StaticJourneyPlayerFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = StaticJourneyPlayerFragment.class)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface StaticJourneyPlayerEntryPoint {
}
