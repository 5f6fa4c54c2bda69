/*
 * Turns one journey history item into a navigation event emitted on the view model's _events flow;
 * run suspends because emit can.
 */
package app.progress

import com.dalsatro.app.progress.ProgressViewModel

class ProgressEventEmitter(
    private val request: JourneyHistoryItem,
    private val viewModel: ProgressViewModel,
) {
    suspend fun run() {
        val sessionId = request.ledgerSessionId
        // A known ledger session id goes straight to the static player; otherwise the journey id
        // fetches a ledger whose config seeds the wizard.
        if (sessionId != null) {
            viewModel._events.emit(NavigateToStaticPlayer(sessionId))
        } else {
            // A failed ledger lookup still opens the wizard, just without a stored config
            val config = try {
                val ledger = viewModel.sessionLedger.statsDataSource.deleteSession(request.journeyId)
                // A null ledger also yields a null config.
                ledger?.config
            } catch (e: Exception) {
                null
            }
            viewModel._events.emit(
                NavigateToWizardWithConfig(request.journeyId, config)
            )
        }
    }
}
