/*
 * Empty Hilt entry point in the fragment component for DevMenuFragment; HiltDevMenuFragment casts
 * its generated component to it while injecting.
 */
package app.devmenu.actions;

import com.dalsatro.app.testing.android.DevMenuFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = DevMenuFragment.class)
public interface DevMenuEntryPoint {
}
