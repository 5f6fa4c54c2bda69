/*
 * Runs when a MediaPlayer finishes preparing. It either starts playback through VideoPreview with
 * the stored states or, when resetOnPrepare is set, only marks the state as not playing.
 */
package app.social.sharing;

import android.media.MediaPlayer;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

public final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    public final boolean resetOnPrepare;
    public final MediaPlayer player;
    public final MutableState playingState;
    public final State state;

    public PlaybackPreparedListener(boolean resetOnPrepare, MediaPlayer player,
                                    MutableState playingState, State state) {
        this.resetOnPrepare = resetOnPrepare;
        this.player = player;
        this.playingState = playingState;
        this.state = state;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // The stored player is started, not the mediaPlayer argument. With resetOnPrepare true,
        // the player stays prepared but not started, and playingState reads false.
        if (!resetOnPrepare) {
            VideoPreview.startPlayback(player, playingState, state);
        } else {
            playingState.setValue(Boolean.FALSE);
        }
    }
}
