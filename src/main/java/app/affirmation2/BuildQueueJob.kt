package app.affirmation2

import app.telemetry.BlitzRecordingStartedEvent
import com.dalsatro.app.recording.blitz.BlitzRecordingViewModel
import kotlin.coroutines.cancellation.CancellationException

/**
 * JOB: Build queue with mode-specific logic
 */
private suspend fun BlitzRecordingViewModel.buildQueue(affirmations: List<String>, categorySlug: String?, recordingLabel: String?, preBlitzRecordedCount: Int) {
    try {
        val queue = suggestionCollector.collectSuggestions(affirmations, null, userId, categorySlug)
        // Builds a fresh state instead of copying, so earlier errors and recording fields are
        // dropped. recordingLabel is not kept.
        _uiState.value = BlitzUiState(
            isLoading = false,
            queue = queue,
            error = if (queue.items.isEmpty()) "No affirmations to record" else null,
            categorySlug = categorySlug,
            preBlitzRecordedCount = preBlitzRecordedCount
        )
        // The started event fires only for a non-empty queue.
        if (queue.items.isNotEmpty()) analyticsTracker.track(BlitzRecordingStartedEvent(queue.items.size))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // On failure the queue stays at its empty default.
        _uiState.value = BlitzUiState(isLoading = false, error = "Failed to build recording queue: ${e.message}")
    }
}
