package app.audio.playback;

import com.dalsatro.app.audio.AudioEngineService;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * An empty marker type installed in the service component. AudioServiceBase casts the generated
 * component to it before reaching the singleton providers.
 */
@InstallIn({ServiceComponent.class})
@OriginatingElement(topLevelClass = AudioEngineService.class)
@GeneratedEntryPoint
public interface AudioServiceEntryPoint {
}
