package app.journey.ui

import android.util.Log
import app.debug.DebugLog
import app.education.CoachFlag
import app.journey3.StopReason
import app.journey3.SessionRecord
import app.pipeline.SharedHelpers
import app.retention.CycleEndOutcome
import app.retention.JourneyComplete
import app.ui.model.NavigateHomeEvent
import app.ui.model.NavigateToSummary2
import com.dalsatro.app.journey.service.DalsatroPlaybackService
import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel
import kotlinx.coroutines.launch

/**
 * Ends the ledger session, stops the playback service and navigates.
 * Defensive: if stopSession() fails, still attempt a quick flush.
 */
internal suspend fun DynamicPlayerViewModel.endSession(sessionId: String) {
    // Read once so the free-exit classification and the stop reason below see the same value, even
    // if the player's flag changes during this call.
    val completedNaturally = streamingPlayer.completedNaturally
    // Only free users get a cycle outcome. A null value later selects the premium path, which
    // records retention signals instead of free-session economics.
    val cycleEnd = if (!premiumManager.isPremium()) {
        classifyCurrentFreeExit(completedNaturally)
    } else {
        null
    }

    // Determine stop reason: natural > pause-auto-stop > user-stop.
    var headline: SessionRecord? = null
    var sessionStarted = false

    try {
        val positionMs = _uiState.value.positionMs.toInt()
        // The first matching branch wins, so natural completion outranks an idle stop, which
        // outranks a user stop.
        val stopReason = when {
            cycleEnd == CycleEndOutcome.NATURAL_COMPLETE -> StopReason.JOURNEY_COMPLETE
            // Use the engine's completedNaturally flag read at the start of this call.
            completedNaturally -> StopReason.JOURNEY_COMPLETE
            idleStopRequested -> StopReason.PAUSED_IDLE
            else -> StopReason.USER_STOPPED
        }
        // Clear the idle flag now that it's been consumed by endSession.
        idleStopRequested = false
        DebugLog.log(appContext, "vm.endSession", "handleSessionEnd → reason=$stopReason pos=$positionMs completedNaturally=${streamingPlayer.completedNaturally}")

        headline = sessionLedger.stopSession(
            positionMs = positionMs,
            stopReason = stopReason,
            endedAtMs = System.currentTimeMillis(),
            completedNaturally = completedNaturally
        )
        // A null headline means no ledger session was active, so the flow goes Home instead of to
        // the summary.
        sessionStarted = headline != null
        if (!sessionStarted) {
            Log.w("DynamicPlayerVM", "endSession returned null (no active ledger session) for sid=$sessionId — routing to Home instead of stale summary")
        }
    } catch (e: Exception) {
        SharedHelpers.logError(
                "endSession failed, attempting quick flush: ",
                e.message.toString(),
                "DynamicPlayerVM",
                e
            )
            // Defensive fallback: try to at least persist that a session happened
            try {
                sessionLedger.onAppBackgrounded()
                // The session counts as started so the summary path still runs, but headline stays
                // null and ledger finalization is skipped.
                sessionStarted = true
            } catch (_: Exception) {}
    }

    // The service is stopped whatever the ledger outcome was.
    DalsatroPlaybackService.stopPlaybackService(appContext)

    if (!sessionStarted) {
        // Only the first caller to flip the flag emits navigation; any later call returns without
        // navigating.
        if (!finishingSummaryNavigationEmitted.compareAndSet(false, true)) return
        _events.emit(NavigateHomeEvent)
        return
    }

    // Failures here are logged and never block navigation.
    try {
        if (cycleEnd != null) {
            finalizeFreeSessionEconomics(cycleEnd, sessionId)
            if (cycleEnd == CycleEndOutcome.PREVIEW_CONSUMED) {
                refreshListeningAllowanceForCutoff()
            }
        } else {
            retentionOrchestrator.recordActivitySignal(JourneyComplete(sessionId))
            retentionOrchestrator.recordDailyOpen()
        }
    } catch (e: Exception) {
        Log.w("DynamicPlayerVM", "Failed to emit JourneyComplete signal", e)
    }

    // This check comes after the economics step, so it runs even when navigation was already
    // emitted.
    if (!finishingSummaryNavigationEmitted.compareAndSet(false, true)) return
    // The harmony convergences the listener reached: cycles with a harmony pair that started
    // before the position the session ended at.
    val listenedMs = headline?.listenDurationMs ?: _uiState.value.positionMs.toInt()
    val harmonyConvergenceCount = streamingPlayer.currentPlan?.crrfCycles
        ?.count { it.harmonyPairId != null && it.startMs <= listenedMs } ?: 0

    // Mark first-session education as shown.
    val isFirstSession = _uiState.value.isFirstSession
    if (isFirstSession) {
        educationProgressDataStore.setFlag(CoachFlag.FirstSessionEducationShown)
    }

    val completionNavigation = if (shouldNavigateToSummaryAfterEnd(cycleEnd)) {
        NavigateToSummary2(
            sessionId = sessionId,
            navigationNonce = summaryNavigationNonce.incrementAndGet(),
            harmonyConvergenceCount = harmonyConvergenceCount
        )
    } else {
        NavigateHomeEvent
    }
    emitPostSessionNavigation(completionNavigation)

    headline?.let { h -> applicationScope.launch { finalizeLedgerSession(h) } }
}
