package app.journey.ui

import app.journey3.StopReason
import app.pipeline.SessionLedger
import app.retention.CycleEndOutcome
import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel

/**
 * Records a [StopReason.SYSTEM_DESTROYED] stop in the [SessionLedger] and, when the preview of a
 * non-premium session was consumed and its economics are not finalized yet, finalizes them.
 * Runs best-effort — any failure is swallowed so session teardown is never blocked.
 */
private class SessionEndFinalizer(
    private val viewModel: DynamicPlayerViewModel,
    private val sessionSlot: Int,
) {
    suspend fun run() {
        // Both steps share one try, so if stopSession throws, the economics are not finalized
        // either.
        try {
            viewModel.sessionLedger.stopSession(
                sessionSlot,
                StopReason.SYSTEM_DESTROYED,
                System.currentTimeMillis(),
                viewModel.streamingPlayer.completedNaturally,
            )
            // The finalized flag keeps teardown from finalizing economics a second time.
            if (viewModel.previewConsumed && !viewModel.premiumManager.isPremium() && !viewModel.freeSessionEconomicsFinalized) {
                // A null sessionId is passed as an empty string rather than skipping finalization.
                viewModel.finalizeFreeSessionEconomics(CycleEndOutcome.PREVIEW_CONSUMED, viewModel.sessionId ?: "")
            }
        } catch (e: Exception) { /* best-effort — never block teardown */ }
    }
}
