/*
 * An empty entry point installed in the fragment component. BaseUpdateFragment.inject casts the
 * generated component to this type before reaching the application component.
 */
package app.update;

import com.dalsatro.app.update.UpdateGuideFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = UpdateGuideFragment.class)
@GeneratedEntryPoint
public interface UpdateGuideEntryPoint {
}
