package app.affirmation2

import com.dalsatro.app.recording.blitz.BlitzRecordingViewModel

/**
 * JOB: Emit queue summary
 */
private suspend fun BlitzRecordingViewModel.emitQueueStatus(queue: BlitzRecordingQueue) {
    // Counts come from the queue argument. The slug and pre-blitz count come from the current UI
    // state.
    _events.emit(
        BlitzEvent.ShowSummary(
            completedCount = queue.completed.size,
            skippedCount = queue.skipped.size,
            totalRecorded = queue.getCompletedIds(),
            categorySlug = _uiState.value.categorySlug,
            preBlitzRecordedCount = _uiState.value.preBlitzRecordedCount
        )
    )
}
