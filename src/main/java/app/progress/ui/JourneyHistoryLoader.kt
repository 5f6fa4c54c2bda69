/*
 * Turns a history entry into a single navigation event on the view model's event flow.
 * invokeSuspend must run in a coroutine. It chooses replay or wizard by whether the entry has a
 * ledger session id and whether a config loads for it.
 */
package app.progress.ui

import com.dalsatro.app.progress.ui.JourneyHistoryViewModel
import app.journey3.JourneyConfigSnapshot
import app.progress.JourneyHistoryItem
import app.progress.NavigateToDynamicPlayerReplay
import app.progress.NavigateToWizardWithConfig

class JourneyHistoryLoader(
    private val request: JourneyHistoryItem,
    private val viewModel: JourneyHistoryViewModel,
) {
    // Replays the recorded session when its config loads, otherwise opens the wizard.
    suspend fun invokeSuspend() {
        val sessionId = request.ledgerSessionId
        // Without a session id, the config is looked up by journeyId, and the wizard opens with
        // whatever comes back, even null.
        if (sessionId == null) {
            val config = loadConfig(request.journeyId)
            viewModel._events.emit(NavigateToWizardWithConfig(request.journeyId, config))
            return
        }
        val config2 = loadConfig(sessionId)
        // If no config loads for the session, the wizard opens for journeyId with a null config.
        if (config2 != null)
            viewModel._events.emit(
                NavigateToDynamicPlayerReplay(
                    sessionId,
                    config2,
                    request.themeName,
                    request.dateLabel,
                )
            ) else viewModel._events.emit(NavigateToWizardWithConfig(request.journeyId, null))
    }

    /**
     * Takes config from what statsDataSource.deleteSession returns for the id. A null result or
     * any thrown Exception both give null.
     */
    private suspend fun loadConfig(journeyId: String): JourneyConfigSnapshot? =
        try {
            viewModel.sessionLedger.statsDataSource.deleteSession(journeyId)?.config
        } catch (e: Exception) {
            null
        }
}
