/*
 * Empty Hilt entry point installed in the fragment component for FfContentQaFragment;
 * HiltFfContentQaFragment casts its generated component to it during injection.
 */
package app.devmenu.actions;

import com.dalsatro.app.testing.android.FfContentQaFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = FfContentQaFragment.class)
public interface FfContentQaEntryPoint {
}
