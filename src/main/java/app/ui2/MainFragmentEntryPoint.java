/*
 * Empty entry point installed in the fragment component and linked to MainFragment by
 * @OriginatingElement; it declares no accessors.
 */
package app.ui2;

import com.dalsatro.app.MainFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = MainFragment.class)
@GeneratedEntryPoint
public interface MainFragmentEntryPoint {
}
