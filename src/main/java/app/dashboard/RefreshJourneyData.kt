package app.dashboard

import kotlinx.coroutines.withContext

/**
 * Runs a task on the retention state store's context; failures are ignored.
 */
class RefreshJourneyData(
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke() {
        try {
            // Any exception from the context switch is swallowed, so callers never see a failure.
            withContext(viewModel.retentionStateStore.ioDispatcher) {
                false
            }
        } catch (_: Exception) {
            // Failures are ignored
        }
    }
}
