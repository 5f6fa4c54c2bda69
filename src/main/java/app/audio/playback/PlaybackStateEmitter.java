/*
 * Collects flow values and publishes them to the MediaSessionCompat held by an AudioController.
 * Kind 0 turns each PlaybackSnapshot into a PlaybackStateCompat. Any other kind turns a
 * MetadataSnapshot into MediaMetadataCompat. emit never suspends and always returns Unit, and when
 * the session is null the value is dropped.
 */
package app.audio.playback;

import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.MediaSessionCompat;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class PlaybackStateEmitter implements FlowCollector {
    public final AudioController mediaSessionManager;
    // 0: publishes playback state, otherwise publishes track metadata
    public final int kind;

    public PlaybackStateEmitter(AudioController mediaSessionManager, int kind) {
    	this.kind = kind;
        this.mediaSessionManager = mediaSessionManager;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
    	switch (this.kind) {
    	case 0:
    		PlaybackSnapshot playbackSnapshot = (PlaybackSnapshot) obj;
            AudioController mediaSessionManager = this.mediaSessionManager;
            MediaSessionCompat mediaSession = mediaSessionManager.session;
            // A null session means no session exists yet, so the snapshot is skipped rather than
            // queued.
            if (mediaSession != null) {
                int i;
                ArrayList customActions = new ArrayList();
                // The update time comes from elapsedRealtime, the clock PlaybackStateCompat uses,
                // so controllers can extrapolate position from progressMs at speed 1.0.
                long uptimeMillis = SystemClock.elapsedRealtime();
                // 3 = playing, 2 = paused, 1 = stopped
                if (playbackSnapshot.isPlaying) {
                    // isPlaying wins over isPaused. For example, isPlaying false with isPaused
                    // true gives 2, and both false gives 1.
                    i = 3;
                } else {
                    i = playbackSnapshot.isPaused
                        ? 2
                        : 1;
                }
                // 823 is the bitmask of supported transport actions
                PlaybackStateCompat build = new PlaybackStateCompat.Builder().setState(i, playbackSnapshot.progressMs, 1.0f, uptimeMillis).setActions(823).build();
                mediaSession.setPlaybackState(build);
            }
            return Unit.INSTANCE;
            
        default:
    		MetadataSnapshot metadataSnapshot = (MetadataSnapshot) obj;
            AudioController mediaSessionManager2 = this.mediaSessionManager;
            MediaSessionCompat mediaSession2 = mediaSessionManager2.session;
            // As with playback state, metadata is dropped when there is no session.
            if (mediaSession2 != null) {
                String displayName = metadataSnapshot.getTitle();
                if (displayName == null) {
                    // A null title falls back to the fixed name; artist and album are always the
                    // same fixed strings.
                    displayName = "Brightfield";
                }
                MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
                builder.putString("android.media.metadata.TITLE", displayName);
                builder.putString("android.media.metadata.ARTIST", "Brightfield");
                builder.putString("android.media.metadata.ALBUM", "Journey");
                // putLong checks that DURATION is declared as a long key before putting it.
                builder.putLong("android.media.metadata.DURATION", metadataSnapshot.getDurationMs());
                MediaMetadataCompat build2 = builder.build();
                mediaSession2.setMetadata(build2);
            }
            return Unit.INSTANCE;
    }
    }
}
