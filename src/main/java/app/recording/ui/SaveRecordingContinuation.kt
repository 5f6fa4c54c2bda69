/*
 * Completes a save in the recording view model. It may first send a retention activity signal,
 * then adds the id to savedRecordingIds, increments sessionRecordingCount and moves the flow to
 * POST_SAVE_PREVIEW. In BLITZ_QUEUE mode it also marks the current queue item completed and loads
 * the next affirmation. Each state write copies the current value, so other fields carry over.
 */
package app.recording.ui

import app.retention.RecordingSaved
import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel

suspend fun SinewaveRecordingViewModel.saveRecordingContinuation(recordingId: String) {
    // A failing activity signal must not prevent the UI state update below
    if (inputSource == "challenge_notification") {
        try {
            retentionOrchestrator.recordActivitySignal(RecordingSaved(recordingId))
        } catch (e: Exception) {
            // Non-fatal: retention signal recording must not block save flow
        }
    }

    val currentIds = _uiState.value.savedRecordingIds.toMutableList()
    // Saving the same id twice keeps one entry, but sessionRecordingCount still increments each
    // time.
    if (!currentIds.contains(recordingId)) {
        currentIds.add(recordingId)
    }

    // Handle BLITZ_QUEUE mode — mark current affirmation complete, advance index
    if (_uiState.value.entryMode == EntryMode.BLITZ_QUEUE) {
        val currentQueue = _uiState.value.blitzQueue
        val currentIndex = _uiState.value.blitzCurrentIndex
        val updatedQueue = currentQueue.toMutableList()
        // The bounds check skips marking when the index is already past the queue.
        if (currentIndex in updatedQueue.indices) {
            updatedQueue[currentIndex] = updatedQueue[currentIndex].copy(isCompleted = true)
        }
        // The index advances even past the end: with 3 items at index 2, nextIndex is 3 and
        // getOrNull returns null, so affirmationText becomes empty and affirmationId becomes null.
        val nextIndex = currentIndex + 1
        val nextAffirmation = updatedQueue.getOrNull(nextIndex)

        _uiState.value = _uiState.value.copy(
            flowState = RecordingPhase.POST_SAVE_PREVIEW,
            blitzQueue = updatedQueue,
            blitzCurrentIndex = nextIndex,
            affirmationText = nextAffirmation?.text ?: "",
            affirmationId = nextAffirmation?.id,
            savedRecordingIds = currentIds,
            sessionRecordingCount = _uiState.value.sessionRecordingCount + 1
        )
    } else {
        _uiState.value = _uiState.value.copy(
            flowState = RecordingPhase.POST_SAVE_PREVIEW,
            savedRecordingIds = currentIds,
            sessionRecordingCount = _uiState.value.sessionRecordingCount + 1
        )
    }
}
