/*
 * Resolves the prompt for a blitz item and applies the result to the queue slot at
 * queue.nextIndex, building the new UI state from the snapshot passed in. A resolved item replaces
 * that slot and starts recording, a skip removes the slot, and PromptDone leaves the state as it
 * is.
 */
package app.recording.ui

import app.affirmation2.AdvanceResult
import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel

private suspend fun resolvePromptContinuation(
    model: SinewaveRecordingViewModel,
    item: BlitzAffirmationItem,
    queue: AdvanceResult,
    state: SinewaveRecordingUiState,
) {
    val updatedQueue = queue.queue
    when (val promptResult = model.resolveIAmNPrompt(item, updatedQueue)) {
        PromptDone -> { /* completed */ }

        is ItemRecord -> {
            val mutableQueue1 = updatedQueue.toMutableList()
            // An out-of-range nextIndex leaves the queue unchanged, but it still becomes the
            // current index.
            if (queue.nextIndex in mutableQueue1.indices) {
                mutableQueue1[queue.nextIndex] = promptResult.item
            }
            model._uiState.value = state.copy(
                blitzQueue = mutableQueue1,
                blitzCurrentIndex = queue.nextIndex,
            )
            // Start recording the resolved item
            model.beginRecordingBlitzItem(promptResult.item)
        }

        // Example: with 3 items and nextIndex 1, 2 items remain, the current index stays 1, and
        // blitzCompleted is set to the remaining count, 2.
        PromptSkipped -> {
            val mutableQueue = updatedQueue.toMutableList()
            val skipIdx = queue.nextIndex
            if (skipIdx in mutableQueue.indices) {
                mutableQueue.removeAt(skipIdx)
            }
            // skipIdx stays the same — next item shifted into this position
            model._uiState.value = state.copy(
                blitzQueue = mutableQueue,
                blitzCurrentIndex = if (skipIdx > mutableQueue.size) mutableQueue.size else skipIdx,
                blitzCompleted = mutableQueue.size
            )
        }
    }
}
