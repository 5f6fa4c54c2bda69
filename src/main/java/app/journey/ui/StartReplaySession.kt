/*
 * Opens a ledger session for replaying a journey, with an id made by prefixing the view model's
 * source session id with "replay_".
 */
package app.journey.ui

import android.util.Log
import com.dalsatro.app.journey.ui.android.StaticJourneyPlayerViewModel
import app.journey3.JourneyConfig
import app.journey3.JourneyPlan

class StartReplaySession(
    private val viewModel: StaticJourneyPlayerViewModel,
    private val source: JourneyPlan,
    private val config: JourneyConfig,
    private val journeyId: String
) {
    suspend operator fun invoke() {
        // Exceptions from building the id or from startSession are logged and not rethrown to the
        // caller.
        try {
            // For example, a source session id of "abc" gives "replay_abc".
            val sessionId = "replay_${viewModel.sourceSessionId}"

            viewModel.sessionLedger.startSession(
                sessionId = sessionId,
                userId = "local",
                plan = source,
                config = config,
                presetId = journeyId,
                startedAt = System.currentTimeMillis()
            )
        } catch (e: Exception) {
            Log.e("StaticPlayerVM", "Failed to start ledger session: ${e.message}", e)
        }
    }
}
