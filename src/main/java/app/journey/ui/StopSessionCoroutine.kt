/*
 * Records a user-initiated stop for one session in the model's session ledger at the current
 * wall-clock time, swallowing any Exception so ledger failures never reach the caller.
 */
package app.journey.ui

import com.dalsatro.app.journey.ui.android.StaticJourneyPlayerViewModel
import app.journey3.StopReason

class StopSessionCoroutine(
    private val model: StaticJourneyPlayerViewModel,
    private val sessionId: Int,
) {
    suspend operator fun invoke() {
        try {
            model.sessionLedger.stopSession(sessionId, StopReason.USER_STOPPED, System.currentTimeMillis())
        } catch (e: Exception) {
            // Failures to record the stop are ignored
        }
    }
}
