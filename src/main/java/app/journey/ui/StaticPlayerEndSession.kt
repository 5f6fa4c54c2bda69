package app.journey.ui

import app.journey3.StopReason
import app.pipeline.SharedHelpers.logError
import app.ui.model.NavigateToSummary
import app.ui.model.StaticPlayerUiState
import app.ui.model.StopRequestedEvent
import com.dalsatro.app.journey.service.DalsatroPlaybackService
import com.dalsatro.app.journey.ui.android.StaticJourneyPlayerViewModel

/**
 * Closes the session in the ledger and stops playback. Navigates to the summary unless
 * the ledger could not be updated at all, in which case only a stop is requested.
 */
suspend fun endSession(model: StaticJourneyPlayerViewModel, session: StopReason, sourceId: String) {
    // Becomes false only when both the ledger stop and the background fallback throw.
    var summaryOpened = true
    try {
        // A non-static state makes the cast throw, which is handled as a failed stop. Position is
        // truncated to Int.
        val currentMs = (model.uiState.value as StaticPlayerUiState).positionMs.toInt()
        (model.sessionLedger.stopSession(positionMs = currentMs, stopReason = session, endedAtMs = System.currentTimeMillis()))
    } catch (e: Exception) {
        logError("endSession failed: ", e.message.toString(), "StaticPlayerVM", e)
        try { (model.sessionLedger.onAppBackgrounded()) } catch (e2: Exception) { summaryOpened = false }
    }
    // A playback-service failure is swallowed so an event is always emitted.
    try { DalsatroPlaybackService.stopPlaybackService(model.appContext) } catch (_: Exception) {}
    if (summaryOpened) model._events.emit(NavigateToSummary(sourceId)) else model._events.emit(StopRequestedEvent)
}
