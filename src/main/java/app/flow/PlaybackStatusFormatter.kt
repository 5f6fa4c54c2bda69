/*
 * Picks the one busy reason for the storage screen, checking in priority order a blend save, a
 * playing session and then an active recording.
 */
package app.flow

import app.journey4.IdleBlendState
import app.journey4.ReadyBlendState
import app.journey4.SavedJourneyManager
import app.pipeline.SessionLedger
import app.quickplay.UiFlags

/**
 * The busy reason shown on the storage screen, or null when nothing is running.
 */
class PlaybackStatusFormatter(
    val savedJourneyManager: SavedJourneyManager,
    val sessionLedger: SessionLedger,
    val instantPlaySessionStatus: UiFlags,
    val captures: AtomicCounter,
) {
    fun blockingReason(): String? = when {
        // Any blend state other than idle or ready, including the error state, counts as a save in
        // progress.
        savedJourneyManager.blendStateFlow.value.let {
            it !is IdleBlendState && it !is ReadyBlendState
        } -> "Saving an Instant Play journey\u2026"
        instantPlaySessionStatus.isEnabled || sessionLedger.currentSessionId != null ->
            "A journey is playing\u2026"
        // Any positive count of captures is reported as a recording.
        captures.counter.get() > 0 -> "A recording is in progress\u2026"
        else -> null
    }
}
