package app.journey.ui

import com.dalsatro.app.journey.ui.android.SessionSummaryViewModel
import app.ui.model.NavigateToInstantPlay
import app.ui.model.SessionSummaryUiState

/** Emits an instant-play event for the given journey, built from the current summary state. */
internal suspend fun emitInstantPlayEvent(summaryViewModel: SessionSummaryViewModel, shortId: String, state: SessionSummaryUiState) {
  // Arguments are positional, so their order must match the NavigateToInstantPlay constructor
  // parameters.
  summaryViewModel._events.emit(NavigateToInstantPlay(shortId, state.blendDurationMs, state.journeyName, state.savedSoundscapeName, state.savedSoundscapeTrackId, state.savedFavoriteId))
  return
}
