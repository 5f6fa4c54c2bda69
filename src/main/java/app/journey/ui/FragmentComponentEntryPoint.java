/*
 * Hilt entry point with no accessor methods, installed in FragmentComponent and tied by
 * @OriginatingElement to DynamicPlayerComposeFragment as its top-level class.
 */
package app.journey.ui;

import com.dalsatro.app.journey.ui.android.DynamicPlayerComposeFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = DynamicPlayerComposeFragment.class)
@GeneratedEntryPoint
public interface FragmentComponentEntryPoint {
}
