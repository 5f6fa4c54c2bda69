/*
 * Handles MediaPlayer errors for the AudioEngine. It logs the codes and atomically replaces the
 * engine's state with a copy that carries a PlaybackFailed error and a false first flag. It then
 * tries to stop the player captured at construction and reports the error as handled.
 */
package app.audio.playback;

import android.media.MediaPlayer;
import android.util.Log;

import app.audio4.TextBuilders;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    public final AudioEngine engine;
    public final MediaPlayer player;

    public PlaybackErrorListener(AudioEngine audioEngine, MediaPlayer mediaPlayer) {
        this.engine = audioEngine;
        this.player = mediaPlayer;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Object value;
        AudioState state;
        Log.e("AudioEngine", "MediaPlayer error: what=" + what + ", extra=" + extra);
        // Each loop pass re-reads the current state and copies every field except the two it
        // changes, so a concurrent update to the flow is kept rather than overwritten.
        MutableStateFlow stateFlow = this.engine.stateFlow;
        // Retry until the error state has been stored
        do {
            value = stateFlow.getValue();
            state = (AudioState) value;
        } while (!stateFlow.compareAndSet(value, state.copy(false, state.isPaused(), state.getCurrentTrack(), state.getCurrentTrackIndex(), state.getProgressMs(), state.getDurationMs(), state.getPlaylist(), state.getMode(), state.getLoopEnabled(), state.getVolumeScale(), state.getAudioFocusState(), new PlaybackFailed(TextBuilders.INSTANCE.joinWithTwoInts("MediaPlayer error: what=", what, extra, ", extra="), null), state.getOwner())));
        try {
            // The player stopped here is the one given at construction, not the callback's own
            // argument.
            this.player.stop();
        } catch (IllegalStateException e) {
            Log.w("AudioEngine", "MediaPlayer could not be stopped in its error state", e);
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
