/*
 * Drives LongFormPlayerActivity from two flows and coordinates a pending auto-play request between
 * them. Both branches read and write the activity's serviceReady, pendingAutoPlay and
 * pendingContentId. The binding branch sets serviceReady and may start the pending request. The
 * UI-state branch redraws the playlist and controls, then either clears the request once playback
 * runs or starts it when tracks exist and the service is ready. The order of emissions across the
 * two flows therefore decides when auto-play fires.
 */
package app.ui2;

import android.util.Log;

import app.audioservice.Binding;
import app.audioservice.Bound;
import app.audioservice.Failed;
import app.audioservice.Idle;
import app.audioservice.ResultState;
import app.error.InvalidMessageException;
import app.state.reminders.ReadingTimeUiState;

import com.dalsatro.app.LongFormPlayerActivity;

import java.util.List;
import java.util.Objects;

/**
 * Collects one of two flows for the long-form player and copies each value into the activity's
 * fields and views. Every emission returns kotlin.Unit.INSTANCE.
 */
public final class PlayerEventHandler implements kotlinx.coroutines.flow.FlowCollector {
    // 0 collects the service binding state, any other value collects the reading-time UI state.
    public final int kind;
    public final LongFormPlayerActivity activity;

    public PlayerEventHandler(LongFormPlayerActivity longFormPlayerActivity, int i) {
        this.kind = i;
        this.activity = longFormPlayerActivity;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        switch (this.kind) {
            case 0:
                ResultState resultState = (ResultState) obj;
                LongFormPlayerActivity longFormPlayerActivity = this.activity;
                Objects.toString(resultState);
                // serviceReady is set true before handlePendingAutoPlay runs, so the activity sees
                // a ready service while handling the request.
                if (resultState instanceof Bound) {
                    long timestampMs = ((Bound) resultState).bindTimeMs;
                    longFormPlayerActivity.serviceReady = true;
                    if (longFormPlayerActivity.pendingAutoPlay) {
                        longFormPlayerActivity.handlePendingAutoPlay();
                    }
                } else if (resultState instanceof Binding) {
                    longFormPlayerActivity.serviceReady = false;
                } else if (resultState instanceof Idle) {
                    longFormPlayerActivity.serviceReady = false;
                } else {
                    // Failed is the last accepted subtype. Any other ResultState throws
                    // InvalidMessageException.
                    if (!(resultState instanceof Failed)) {
                        throw new InvalidMessageException();
                    }
                    // On failure, the pending request and its content id are dropped, so a later
                    // Bound will not start it.
                    longFormPlayerActivity.serviceReady = false;
                    if (longFormPlayerActivity.pendingAutoPlay) {
                        Log.e("LongFormPlayerActivity", "Clearing pending auto-play due to service failure");
                        longFormPlayerActivity.pendingAutoPlay = false;
                        longFormPlayerActivity.pendingContentId = null;
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                ReadingTimeUiState readingTimeUiState = (ReadingTimeUiState) obj;
                List list = readingTimeUiState.tracks;
                int i = readingTimeUiState.currentTrackIndex;
                LongFormPlayerActivity longFormPlayerActivity2 = this.activity;
                // The playlist is updated before the controls, and both are updated before the
                // auto-play checks below.
                longFormPlayerActivity2.updatePlaylist(list, i);
                int i2 = readingTimeUiState.currentPositionMs;
                int i3 = readingTimeUiState.durationMs;
                boolean z = readingTimeUiState.isPlaying;
                longFormPlayerActivity2.updatePlaybackControls(z, i2, i3);
                // Once playback is reported as running, the request is cleared. Because this runs
                // before the next check, a playing state never calls handlePendingAutoPlay.
                if (z && longFormPlayerActivity2.pendingAutoPlay) {
                    longFormPlayerActivity2.pendingAutoPlay = false;
                    longFormPlayerActivity2.pendingContentId = null;
                }
                // With a non-empty list, a pending request, a ready service and isPlaying false,
                // handlePendingAutoPlay runs. An empty list or an unready service defers it to a
                // later emission.
                if (!list.isEmpty() && longFormPlayerActivity2.pendingAutoPlay && longFormPlayerActivity2.serviceReady) {
                    list.size();
                    boolean z2 = longFormPlayerActivity2.serviceReady;
                    longFormPlayerActivity2.handlePendingAutoPlay();
                }
                String str = readingTimeUiState.error;
                // An error is only logged. The views were already refreshed from the same state.
                if (str != null) {
                    Log.e("ReadingTimeActivity", "Error: ".concat(str));
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
