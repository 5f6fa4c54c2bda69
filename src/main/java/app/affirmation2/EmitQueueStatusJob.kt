/*
 * Emits a summary of a recording queue's outcome on the view model's event stream.
 */
package app.affirmation2

import com.dalsatro.app.recording.blitz.BlitzRecordingViewModel

/**
 * JOB: Emit queue summary
 */
private suspend fun BlitzRecordingViewModel.emitQueueStatus(queue: BlitzRecordingQueue) {
    // Counts come from the passed queue; category and prior count come from the UI state.
    _events.emit(
        BlitzRecordingEvent.ShowSummary(
            completed = queue.completed.size,
            skipped = queue.skipped.size,
            completedIds = queue.completedIds,
            categorySlug = _uiState.value.categorySlug,
            preBlitzCount = _uiState.value.preBlitzRecordedCount
        )
    )
}
