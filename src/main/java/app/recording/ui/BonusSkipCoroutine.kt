/*
 * Tries the view model's bonus skip and falls back to skipToCatalogIVoice when that reports it was
 * not handled.
 */
package app.recording.ui

import android.util.Log
import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel
import kotlinx.coroutines.CancellationException

internal suspend fun bonusSkipCoroutine(viewModel: SinewaveRecordingViewModel) {
    try {
        val handled = viewModel.advanceBonusSkip()
        if (!handled) {
            viewModel.skipToCatalogIVoice()
        }
    } catch (e: CancellationException) {
        // Propagate cancellation rather than surfacing a UI error.
        throw e
    } catch (e: Exception) {
        // Any other failure is logged and shown through loadingText instead of being thrown.
        Log.e("SinewaveRecordingVM", "skip failed", e)
        viewModel._uiState.value = viewModel._uiState.value.copy(loadingText = "Couldn't skip: ${e.message ?: "unknown error"}")
    }
}
