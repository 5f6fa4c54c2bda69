/*
 * Service-scoped Hilt component that implements both the audio and the playback service entry
 * points. It holds only the application component it was built from and declares no methods of its
 * own.
 */
package app.ui2;

import app.audio.playback.AudioServiceEntryPoint;
import app.journey.playback.PlaybackServiceEntryPoint;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

public final class ServiceComponentImpl implements AudioServiceEntryPoint, PlaybackServiceEntryPoint, ServiceComponent, GeneratedComponent {
    public final ApplicationComponentImpl singletonComponent;

    public ServiceComponentImpl(ApplicationComponentImpl applicationComponentImpl) {
        this.singletonComponent = applicationComponentImpl;
    }
}
