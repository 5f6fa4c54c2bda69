/*
 * Ends a session early from the finishing hold. It stops the playback service and the player,
 * marks summary navigation as emitted and drops the stored session id. It then settles retention
 * records and chooses where to navigate. Each side step runs in its own try block, so a failure is
 * only logged and the flow still reaches navigation. A non-premium user whose exit gets classified
 * goes through free-session economics. Everyone else records a completed journey and a daily open.
 */
package app.journey.ui

import android.util.Log
import com.dalsatro.app.journey.service.DalsatroPlaybackService
import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel
import app.recording.AudioPlayer
import app.db.adapters.JourneyUtils
import app.retention.JourneyComplete
import app.ui.model.NavigateHomeEvent
import app.ui.model.NavigateToSummary2

/** Tears down playback, then navigates to the summary or home. */
suspend fun SkipFinishingHoldUi(viewModel: DynamicPlayerViewModel, skipSessionId: String?) {
    try {
        DalsatroPlaybackService.stop(viewModel.appContext)
        (viewModel.player as AudioPlayer).stop()
    } catch (e: Exception) {
        Log.w("DynamicPlayerVM", "skipFinishingHoldUi stop: ${e.message}")
    }
    // The flag is set before any event is emitted, so it is already true when navigation goes out.
    viewModel.finishingSummaryNavigationEmitted.set(true)
    viewModel.savedStateHandle.remove<String>("dj_session_id")
    DynamicPlayerViewModel.liveDjSessionId = null
    // With no session id, or if playback never started, nothing is recorded and the user goes
    // straight home.
    if (skipSessionId == null || !viewModel.playbackEverStarted) {
        viewModel._events.emit(NavigateHomeEvent)
        return
    }
    try {
        viewModel.sessionLedger.onAppBackgrounded()
    } catch (e: Exception) {
        Log.w("DynamicPlayerVM", "skipFinishingHoldUi endSessionQuick: ${e.message}")
    }
    val freeExitKind =
        if (!viewModel.premiumManager.isPremium()) {
            viewModel.classifyCurrentFreeExit(viewModel.streamingPlayer.playbackPosition)
        } else {
            null
        }
    if (freeExitKind != null) {
        try {
            viewModel.finalizeFreeSessionEconomics(freeExitKind, skipSessionId)
        } catch (e: Exception) {
            Log.w("DynamicPlayerVM", "skipFinishing retention signal: ${e.message}")
        }
    } else {
        try {
            viewModel.retentionOrchestrator.recordActivitySignal(JourneyComplete(skipSessionId))
            viewModel.retentionOrchestrator.recordDailyOpen()
        } catch (e: Exception) {
            Log.w("DynamicPlayerVM", "skipFinishing retention signal: ${e.message}")
        }
    }
    viewModel.markPlaybackBusy(false)
    // Favourites are copied into a new list before navigating, so the shared holder keeps a
    // snapshot and not the live collection.
    JourneyUtils.lastSessionFavourites = viewModel.sessionFavourites.toList().toList()
    val navEvent =
        if (viewModel.shouldNavigateToSummaryAfterEnd(freeExitKind)) {
            NavigateToSummary2(
                skipSessionId,
                viewModel.summaryNavigationNonce.incrementAndGet(),
                viewModel.getRealtimeBridge().state.utterances,
            )
        } else {
            NavigateHomeEvent
        }
    viewModel.emitPostSessionNavigation(navEvent)
}
