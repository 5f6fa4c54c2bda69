/*
 * Sends the SessionSummaryUiEvent object through the view model's _events emitter, suspending the
 * caller meanwhile.
 */
package app.journey.ui

import app.ui.model.SessionSummaryUiEvent
import com.dalsatro.app.journey.ui.android.SessionSummaryViewModel

suspend fun emitEvent(viewModel: SessionSummaryViewModel) {
  viewModel._events.emit(SessionSummaryUiEvent)
}
