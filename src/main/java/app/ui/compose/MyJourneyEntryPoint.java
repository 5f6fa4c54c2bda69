/*
 * Declares an empty Hilt entry point for the fragment component, linked to MyJourneyFragment by
 * @OriginatingElement, with no accessor methods.
 */
package app.ui.compose;

import com.dalsatro.app.fragments.MyJourneyFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = MyJourneyFragment.class)
@GeneratedEntryPoint
public interface MyJourneyEntryPoint {
}
