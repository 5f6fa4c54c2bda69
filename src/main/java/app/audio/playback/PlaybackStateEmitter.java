package app.audio.playback;

import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.p_2;

import java.util.ArrayList;

import kotlin.Unit;
import J1.b_2;
import kotlin.coroutines.Continuation;
import app.flow2.h_2;

/**
 * Pushes flow values into the media session: PlaybackSnapshot when kind is 0, MetadataSnapshot
 * otherwise.
 */
public final class PlaybackStateEmitter implements h_2 {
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
            p_2 mediaSession = mediaSessionManager.session;
            // With no session yet, the value is dropped, yet emit still returns normally so the
            // collector keeps running.
            if (mediaSession != null) {
                int i;
                ArrayList customActions = new ArrayList();
                // PlaybackStateCompat extrapolates position from this elapsedRealtime stamp, so
                // another clock would skew the shown progress.
                long uptimeMillis = SystemClock.elapsedRealtime();
                // 3 = playing, 2 = paused, 1 = stopped
                if (playbackSnapshot.isPlaying) {
                    // isPlaying wins over isPaused when both are set.
                    i = 3;
                } else {
                    i = playbackSnapshot.isPaused
                        ? 2
                        : 1;
                }
                // 823 is the bitmask of supported transport actions
                PlaybackStateCompat build = new PlaybackStateCompat(i, playbackSnapshot.progressMs, 0L, 1.0f, 823, 0, null, uptimeMillis, customActions, -1L, null);
                mediaSession.f(build);
            }
            return Unit.INSTANCE;
            
        default:
    		MetadataSnapshot metadataSnapshot = (MetadataSnapshot) obj;
            AudioController mediaSessionManager2 = this.mediaSessionManager;
            p_2 mediaSession2 = mediaSessionManager2.session;
            if (mediaSession2 != null) {
                String displayName = metadataSnapshot.displayName;
                // A null name falls back to the fixed artist text so the title is never empty.
                if (displayName == null) {
                    displayName = "Brightfield";
                }
                b_2 builder = new b_2();
                builder.a("android.media.metadata.TITLE", displayName);
                builder.a("android.media.metadata.ARTIST", "Brightfield");
                builder.a("android.media.metadata.ALBUM", "Journey");
                w.K_2 keyTypes = MediaMetadataCompat.h;
                // Mirrors MediaMetadataCompat's check that DURATION is declared as a long key
                // (type 0) before putting a long.
                if (keyTypes.containsKey("android.media.metadata.DURATION") && ((Integer) keyTypes.get("android.media.metadata.DURATION")).intValue() != 0) {
                    throw new IllegalArgumentException("The android.media.metadata.DURATION key cannot be used to put a long");
                }
                builder.a.putLong("android.media.metadata.DURATION", metadataSnapshot.durationMs);
                MediaMetadataCompat build2 = new MediaMetadataCompat(builder.a);
                // The session is the only receiver; nothing is kept locally.
                mediaSession2.e(build2);
            }
            return Unit.INSTANCE;
    }
    }
}
