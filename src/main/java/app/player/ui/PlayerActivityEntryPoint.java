package app.player.ui;

import com.dalsatro.app.player.PlayerActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point installed in the activity component; it declares no accessors.
 */
@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = PlayerActivity.class)
@GeneratedEntryPoint
public interface PlayerActivityEntryPoint {
}
