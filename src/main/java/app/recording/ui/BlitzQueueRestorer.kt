/*
 * Rebuilds a blitz queue from JSON, drops items the access gate rejects and republishes UI state
 * at the saved index. The accessible ids are loaded once, and each parsed item is checked against
 * them. When resuming past the first item, a run of "i_am_n|" or "bonus|" items at that index is
 * resolved one at a time. A skipped item is removed so the next one slides into place, a pending
 * item stops in post-save preview, and a resolved item replaces the entry. Failures other than
 * cancellation become an error state.
 */
package app.recording.ui

import app.recording.mode.RecordingMode
import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel
import kotlin.coroutines.cancellation.CancellationException

/**
 * Parses the blitz queue JSON, keeps the items the access gate allows and restores
 * the persisted index. When resuming past the first item, "i_am_n|" and "bonus|"
 * items at that index are resolved through [SinewaveRecordingViewModel.resolveIAmNPrompt]
 * before the queue is published.
 */
class BlitzQueueRestorer(
    private val viewModel: SinewaveRecordingViewModel,
    private val json: String,
) {
    suspend operator fun invoke() {
        try {
            val parsedQueue = viewModel.parseBlitzQueueJson(json)
            val accessIds = viewModel.recordingAccessGate.loadAccessibleIds()
            val accessibleQueue = parsedQueue.filter {
                viewModel.recordingAccessGate.isAffirmationAccessible(it.id, accessIds)
            }
            if (accessibleQueue.isEmpty()) {
                viewModel.loadAffirmationPrompt()
                return
            }

            val restoredIndex = (viewModel.savedStateHandle.get<Int>("blitz_current_index") ?: 0)
                .coerceIn(0, accessibleQueue.size)

            if (restoredIndex >= accessibleQueue.size) {
                viewModel._uiState.value = viewModel._uiState.value.copy(
                    flowState = RecordingPhase.POST_SAVE_PREVIEW,
                    affirmationText = "",
                    affirmationId = null,
                    blitzQueue = accessibleQueue.map { item -> item.copy(isCompleted = true) },
                    blitzCurrentIndex = accessibleQueue.size,
                    blitzTotalCount = accessibleQueue.size,
                    blitzCompletedIds = accessibleQueue.map { item -> item.id },
                    blitzCompletedCount = accessibleQueue.size,
                )
                return
            }

            val queue = accessibleQueue.toMutableList()
            // At index 0 the queue is published as parsed, with no prompt resolution.
            if (restoredIndex > 0) {
                // Caps how many prompts are resolved in one pass.
                var attempts = 0
                while (restoredIndex < queue.size) {
                    // The counter is compared before it is incremented, so at most size + 1 passes
                    // run. Each skip also shrinks the queue, which can end the loop sooner.
                    if (attempts++ > accessibleQueue.size) break
                    val item = queue[restoredIndex]
                    // The first item without either prefix ends the loop and is shown unchanged.
                    if (!item.source.startsWith("i_am_n|") && !item.source.startsWith("bonus|")) break
                    when (val result = viewModel.resolveIAmNPrompt(item, queue)) {
                        IAmNPromptPending -> {
                            viewModel._uiState.value = viewModel._uiState.value.copy(
                                flowState = RecordingPhase.POST_SAVE_PREVIEW,
                                affirmationText = item.text,
                                affirmationId = item.id,
                                blitzQueue = queue,
                                blitzCurrentIndex = restoredIndex,
                                blitzTotalCount = queue.size,
                            )
                            return
                        }
                        // Removing an item shifts later items down, so the same index now points
                        // at the next candidate. For example, at index 2 in a queue of 4, one skip
                        // leaves 3 items and index 2 is checked again.
                        IAmNPromptSkipped -> queue.removeAt(restoredIndex)
                        is IAmNPromptResolved -> {
                            queue[restoredIndex] = result.item
                            // Only the item at the restored index is resolved, and the rest of the
                            // queue stays as parsed.
                            break
                        }
                    }
                }

                // Every item from the index onward was skipped, so the queue is shown as finished
                // at its new length. Unlike the earlier finished case, items are not marked
                // completed and no completed ids are set.
                if (restoredIndex >= queue.size) {
                    viewModel._uiState.value = viewModel._uiState.value.copy(
                        flowState = RecordingPhase.POST_SAVE_PREVIEW,
                        affirmationText = "",
                        affirmationId = null,
                        blitzQueue = queue,
                        blitzCurrentIndex = queue.size,
                        blitzTotalCount = queue.size,
                    )
                    return
                }
            }

            val currentItem = queue.getOrNull(restoredIndex)
            // This is the only publish in this method that sets the recording mode to blitz. The
            // finished and pending branches keep the previous mode.
            viewModel._uiState.value = viewModel._uiState.value.copy(
                flowState = RecordingPhase.IDLE,
                affirmationText = currentItem?.text ?: "",
                affirmationId = currentItem?.id,
                blitzQueue = queue,
                blitzCurrentIndex = restoredIndex,
                blitzTotalCount = queue.size,
                recordingMode = RecordingMode.BLITZ,
            )
            currentItem?.id?.let { viewModel.loadAllVoicePreviews(it) }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation does not turn into the parse error state.
            throw e
        } catch (e: Exception) {
            viewModel._uiState.value = viewModel._uiState.value.copy(
                flowState = RecordingPhase.ERROR,
                errorMessage = "Failed to parse blitz queue: ${e.message}",
            )
        }
    }
}
