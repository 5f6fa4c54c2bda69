/*
 * Flow collector for ReminderActivity that handles two streams chosen by index. Index 0 tracks the
 * audio service binding state, and any other index applies reminder UI state. Both update the
 * activity's serviceReady and pendingAutoPlay fields. Auto-play starts only once the service is
 * bound and tracks are loaded. emit never suspends and always returns Unit.
 */
package app.ui2;

import android.util.Log;

import com.dalsatro.app.ReminderActivity;

import app.audioservice.Binding;
import app.audioservice.Bound;
import app.audioservice.Failed;
import app.audioservice.Idle;
import app.audioservice.ResultState;
import kotlin.coroutines.Continuation;
import app.error.InvalidMessageException;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import app.state.reminders.ReminderUiState;

import java.util.Objects;

public final class ReminderEventCollector implements FlowCollector {
    public final int index;
    public final ReminderActivity activity;

    public ReminderEventCollector(ReminderActivity reminderActivity, int index) {
        this.index = index;
        this.activity = reminderActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int index = this.index;
        ReminderActivity reminderActivity = this.activity;
        switch (index) {
            case 0:
                ResultState resultState = (ResultState) obj;
                Objects.toString(resultState);
                String tag = "ReminderActivity";
                // Only Bound marks the service ready. A pending auto-play queued before binding is
                // started as soon as Bound arrives.
                if (!(resultState instanceof Bound)) {
                    if (resultState instanceof Binding) {
                        Binding binding = (Binding) resultState;
                        reminderActivity.serviceReady = false;
                    } else if (resultState instanceof Idle) {
                        reminderActivity.serviceReady = false;
                    } else if (resultState instanceof Failed) {
                        Failed failed = (Failed) resultState;
                        Log.e(tag, "AudioService FAILED to bind: " + failed.error, failed.error);
                        reminderActivity.serviceReady = false;
                        if (reminderActivity.pendingAutoPlay) {
                            Log.e(tag, "Clearing pending auto-play due to service binding failure");
                            reminderActivity.pendingAutoPlay = false;
                            reminderActivity.pendingContentId = null;
                        }
                    } else {
                        // Any other ResultState subtype is rejected with an exception.
                        throw new InvalidMessageException();
                    }
                } else {
                    Bound bound = (Bound) resultState;
                    reminderActivity.serviceReady = true;
                    if (reminderActivity.pendingAutoPlay) {
                        reminderActivity.handlePendingAutoPlay();
                    }
                }
                return Unit.INSTANCE;
            default:
                ReminderUiState reminderUiState = (ReminderUiState) obj;
                String tag2 = "ReminderActivity";
                reminderActivity.updatePlaylist(reminderUiState.tracks, reminderUiState.currentTrackIndex);
                reminderActivity.updatePlaybackControls(reminderUiState.isPlaying, reminderUiState.currentPositionMs, reminderUiState.durationMs);
                // Once playback is reported, the pending request is cleared. This runs before the
                // check below, so a playing state never restarts auto-play.
                if (reminderUiState.isPlaying && reminderActivity.pendingAutoPlay) {
                    reminderActivity.pendingAutoPlay = false;
                    reminderActivity.pendingContentId = null;
                }
                // All four conditions must hold: loading has finished, there is at least one
                // track, a request is pending, and the service is ready. An empty track list keeps
                // the request waiting.
                if (!reminderUiState.isLoading && !reminderUiState.tracks.isEmpty() && reminderActivity.pendingAutoPlay && reminderActivity.serviceReady) {
                    reminderUiState.tracks.size();
                    reminderActivity.handlePendingAutoPlay();
                }
                String error = reminderUiState.error;
                // The error is logged on every emission that still carries it.
                if (error != null) {
                    Log.e(tag2, "Error: ".concat(error));
                }
                return Unit.INSTANCE;
        }
    }
}
