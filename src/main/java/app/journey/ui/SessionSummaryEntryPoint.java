/*
 * Hilt entry point bound to SessionSummaryFragment and installed in the fragment component. It
 * declares no methods, so it exposes no bindings.
 */
package app.journey.ui;

import com.dalsatro.app.journey.ui.android.SessionSummaryFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(value={FragmentComponent.class})
@OriginatingElement(topLevelClass=SessionSummaryFragment.class)
@GeneratedEntryPoint
public interface SessionSummaryEntryPoint {
}
