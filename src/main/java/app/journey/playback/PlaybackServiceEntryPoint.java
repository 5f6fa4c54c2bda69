/*
 * Marker interface with no methods, installed in the Hilt service component. InjectableService
 * casts the generated component to it before reading injected objects.
 */
package app.journey.playback;

import com.dalsatro.app.journey.service.DalsatroPlaybackService;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ServiceComponent.class})
@OriginatingElement(topLevelClass = DalsatroPlaybackService.class)
@GeneratedEntryPoint
public interface PlaybackServiceEntryPoint {
}
