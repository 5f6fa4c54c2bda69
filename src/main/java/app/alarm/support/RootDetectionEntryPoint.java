/*
 * Empty entry-point interface installed in Hilt's FragmentComponent; HiltRootDetectionFragmentBase
 * casts its generated component to this type during inject.
 */
package app.alarm.support;

import com.dalsatro.app.ui.RootDetectionDialogFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = RootDetectionDialogFragment.class)
@GeneratedEntryPoint
public interface RootDetectionEntryPoint {
}
