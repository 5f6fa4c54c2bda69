package app.progress

import com.dalsatro.app.progress.ProgressViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/**
 * Refreshes the circadian info in the UI state once a minute.
 */
private suspend fun ProgressViewModel.circadianRefresh() {
    while (true) {
        // The wait comes first, so the first refresh lands a minute after start.
        delay(60_000L)
        try {
            val info = circadianEngine.buildDisplayInfo()
            _uiState.update { it.copy(circadianDisplayInfo = info) }
        } catch (e: Exception) {
            // Ignore failures so the refresh loop keeps running.
        }
    }
}
