/*
 * Method-less type that Hilt installs in FragmentComponent for PresetSelectorFragment, which
 * @OriginatingElement ties to that class.
 */
package app.journey.ui;

import com.dalsatro.app.journey.ui.android.PresetSelectorFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PresetSelectorFragment.class
)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface PresetSelectorFragmentEntryPoint {
}
