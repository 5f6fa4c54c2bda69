package app.ui2;

import com.dalsatro.app.LandingPageAudioActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/*
 * Hilt entry point generated for LandingPageAudioActivity.
 */
@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = LandingPageAudioActivity.class)
@GeneratedEntryPoint
public interface LandingPageAudioEntryPoint {
}
