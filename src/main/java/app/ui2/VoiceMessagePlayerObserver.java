/*
 * The two kinds of this collector coordinate through state held on the activity. serviceReady
 * tracks whether the audio service is bound, while pendingAutoPlay and pendingContentId hold an
 * auto-play request that is waiting. A pending request runs once the service is Bound, or once a
 * UI update arrives with tracks while the service is ready. It is dropped when the service fails
 * or when playback is already running.
 */
package app.ui2;

import android.util.Log;

import com.dalsatro.app.VoiceMessagePlayerActivity;

import app.audioservice.Binding;
import app.audioservice.Bound;
import app.audioservice.Failed;
import app.audioservice.Idle;
import app.audioservice.ResultState;
import app.error.InvalidMessageException;
import app.state.reminders.VoiceMessagesUiState;

import java.util.Objects;

/**
 * Reacts to audio service state changes (kind 0) and to voice message UI state updates (any other kind)
 * for the voice message player.
 */
public final class VoiceMessagePlayerObserver implements kotlinx.coroutines.flow.FlowCollector {
    public final int kind;
    public final VoiceMessagePlayerActivity activity;

    public VoiceMessagePlayerObserver(VoiceMessagePlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object emit(Object it, kotlin.coroutines.Continuation continuation) {
        switch (this.kind) {
            case 0: {
                ResultState state = (ResultState) it;
                Objects.toString(state);
                // Bound is the only state that marks the service ready. It immediately carries out
                // an auto-play request that was waiting for the binding.
                if (state instanceof Bound) {
                    long timeMs = ((Bound) state).bindTimeMs;
                    activity.serviceReady = true;
                    if (activity.pendingAutoPlay) {
                        activity.handlePendingAutoPlay();
                    }
                }
                else if (state instanceof Binding) {
                    activity.serviceReady = false;
                }
                else if (state instanceof Idle) {
                    activity.serviceReady = false;
                }
                else {
                    // Any ResultState other than Bound, Binding, Idle or Failed makes emit throw
                    // InvalidMessageException.
                    if (!(state instanceof Failed)) {
                        throw new InvalidMessageException();
                    }
                    activity.serviceReady = false;
                    // A failure drops the waiting request and its content id, so that a later
                    // Bound state does not start playback on its own.
                    if (activity.pendingAutoPlay) {
                        Log.e("VoiceMessagesActivity", "Clearing pending auto-play due to service failure");
                        activity.pendingAutoPlay = false;
                        activity.pendingContentId = null;
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                // Update playlist
                activity.updatePlaylist(((VoiceMessagesUiState) it).tracks, ((VoiceMessagesUiState) it).currentTrackIndex);
                activity.updatePlaybackControls(((VoiceMessagesUiState) it).isPlaying, ((VoiceMessagesUiState) it).currentPositionMs, ((VoiceMessagesUiState) it).durationMs);
                // Playback already running counts as the request being satisfied. Clearing it
                // first means the check below sees pendingAutoPlay false and does not start
                // playback again.
                if (((VoiceMessagesUiState) it).isPlaying && activity.pendingAutoPlay) {
                    activity.pendingAutoPlay = false;
                    activity.pendingContentId = null;
                }
                // For example, with tracks present, isPlaying false, pendingAutoPlay true and
                // serviceReady true, handlePendingAutoPlay runs. With an empty track list it waits
                // for a later update or a Bound state.
                if (!((VoiceMessagesUiState) it).tracks.isEmpty() && activity.pendingAutoPlay && activity.serviceReady) {
                    ((VoiceMessagesUiState) it).tracks.size();
                    boolean serviceReady = activity.serviceReady;
                    activity.handlePendingAutoPlay();
                }
                // Log error if any
                if (((VoiceMessagesUiState) it).error != null) {
                    Log.e("VoiceMessagesActivity", "Error: " + ((VoiceMessagesUiState) it).error);
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
