/*
 * Emits NavigateToPlayer carrying the view model's journeyId into its _events flow, suspending
 * until emit returns.
 */
package app.journey.ui

import app.ui.model.NavigateToPlayer
import com.dalsatro.app.journey.ui.android.SessionSummaryViewModel

private class SessionSummaryEventEmitter(private val viewModel: SessionSummaryViewModel) {
    suspend fun run() {
        viewModel._events.emit(NavigateToPlayer(viewModel.journeyId))
    }
}
