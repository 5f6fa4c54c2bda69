/*
 * Media-session callback that sends transport commands to one of two targets, chosen by kind.
 * Pause, play and stop go to the journey service only for kind 0, and to the AudioController
 * engine for every other value. Seek and skip act only when kind is exactly 1, and every other
 * kind ignores them. So a kind of 2 would pause and play the engine but drop seeks and skips.
 */
package app.journey.playback;

import android.support.v4.media.session.MediaSessionCompat;

import app.audio.playback.AudioController;

import com.dalsatro.app.journey.service.DalsatroPlaybackService;

import recording.PlayerCommandHandler;

// Kind 0 drives the journey playback service, kind 1 an audio controller.
public final class PlaybackSessionCallback extends MediaSessionCompat.Callback {
    /**
     * Fixed at construction, and every callback branches on it.
     */
    public final int kind;
    public final Object target;

    /**
     * target must match kind: 0 needs a DalsatroPlaybackService, any other value an
     * AudioController. A mismatch fails at the cast on the first callback.
     */
    public PlaybackSessionCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPause() {
        switch (this.kind) {
            // Pause casts the result of getJourneyPlayer() to PlayerCommandHandler and calls its
            // getJourneyPlayer() again. Play and stop use the first returned player directly.
            case 0:
                ((PlayerCommandHandler) ((DalsatroPlaybackService) this.target).getJourneyPlayer()).getJourneyPlayer().pause();
                return;
            default:
                ((AudioController) this.target).engine.pause();
                return;
        }
    }

    @Override
    public final void onPlay() {
        switch (this.kind) {
            case 0:
                ((DalsatroPlaybackService) this.target).getJourneyPlayer().play();
                return;
            default:
                ((AudioController) this.target).engine.play(0);
                return;
        }
    }

    @Override
    public void onSeekTo(long position) {
        switch (this.kind) {
            // Only kind 1 seeks; kind 0 and any other value reach default and discard the
            // position.
            case 1:
                ((AudioController) this.target).engine.seekTo(position);
                return;
            default:
                return;
        }
    }

    @Override
    public void onSkipToNext() {
        // Skipping forward acts only for kind 1; every other kind ignores it.
        switch (this.kind) {
            case 1:
                ((AudioController) this.target).engine.skipToNext();
                return;
            default:
                return;
        }
    }

    @Override
    public void onSkipToPrevious() {
        // Skipping back, like skipping forward, acts only for kind 1.
        switch (this.kind) {
            case 1:
                ((AudioController) this.target).engine.skipToPrevious();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStop() {
        switch (this.kind) {
            case 0:
                // Order matters: the audio stops first, then demoteFromForeground runs, and only
                // then does stopSelf ask Android to end the service.
                DalsatroPlaybackService dalsatroPlaybackService = (DalsatroPlaybackService) this.target;
                dalsatroPlaybackService.getJourneyPlayer().stopAudio();
                dalsatroPlaybackService.demoteFromForeground();
                dalsatroPlaybackService.stopSelf();
                return;
            default:
                ((AudioController) this.target).engine.stop();
                return;
        }
    }
}
