/*
 * Emits a single Started playback event into the summary view model's events flow.
 */
package app.journey.ui

import app.ui.model.PlaybackEvent
import com.dalsatro.app.journey.ui.android.SessionSummaryViewModel

class SessionEventEmitter(private val viewModel: SessionSummaryViewModel) {
    suspend fun run() {
        viewModel._events.emit(PlaybackEvent.Started)
    }
}
