/*
 * Empty Hilt entry point installed in the fragment component, with PlayerHubFragment as its
 * originating element; it declares no accessors.
 */
package app.player.ui2;

import com.dalsatro.app.player.ui.PlayerHubFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(value = FragmentComponent.class)
@OriginatingElement(topLevelClass = PlayerHubFragment.class)
@GeneratedEntryPoint
public interface PlayerHubEntryPoint {
}
