/*
 * Turns the view model's favourited ids into a blitz queue of uncompleted items and publishes UI
 * state for the item at the saved index. An empty result from populate falls back to the single
 * affirmation prompt. If the saved index is at or past the end, the whole queue is published as
 * completed in post-save preview. Otherwise the item at that index becomes current and its voice
 * previews load. Any failure other than cancellation becomes an error state.
 */
package app.recording.ui

import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel
import kotlin.coroutines.cancellation.CancellationException

/**
 * Builds the blitz queue from the favourited ids and shows the item at the
 * restored index.
 */
class BlitzQueuePopulator(
    private val viewModel: SinewaveRecordingViewModel,
) {
    suspend operator fun invoke() {
        try {
            // A null favourites collection counts as no ids, so populate still runs, with an empty
            // list.
            val inputIds = viewModel.inputFavouritedIds?.toList() ?: emptyList()
            val result = viewModel.blitzQueuePopulator.populate(inputIds)

            if (result.items.isEmpty()) {
                viewModel.loadAffirmationPrompt()
                return
            }

            val items = result.items.map { affirmationModel ->
                BlitzAffirmationItem(
                    id = affirmationModel.affirmationId,
                    text = affirmationModel.text,
                    source = affirmationModel.source.name.lowercase(),
                    isCompleted = false,
                )
            }

            // The upper bound of coerceIn is items.size itself. For example, a saved index of 7
            // with 5 items becomes 5, which the next check treats as a finished queue.
            val index = (viewModel.savedStateHandle.get<Int>("blitz_current_index") ?: 0)
                .coerceIn(0, items.size)
            if (index >= items.size) {
                viewModel._uiState.value = viewModel._uiState.value.copy(
                    flowState = RecordingPhase.POST_SAVE_PREVIEW,
                    affirmationText = "",
                    affirmationId = null,
                    blitzQueue = items.map { item -> item.copy(isCompleted = true) },
                    blitzCurrentIndex = items.size,
                    blitzTotalCount = items.size,
                    blitzCompletedIds = items.map { item -> item.id },
                    blitzCompletedCount = items.size,
                )
                return
            }

            val firstItem = items[index]
            viewModel._uiState.value = viewModel._uiState.value.copy(
                flowState = RecordingPhase.IDLE,
                affirmationText = firstItem.text,
                affirmationId = firstItem.id,
                blitzQueue = items,
                blitzCurrentIndex = index,
                blitzTotalCount = items.size,
            )

            viewModel.loadAllVoicePreviews(firstItem.id)
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not reported as a population error.
            throw e
        } catch (e: Exception) {
            viewModel._uiState.value = viewModel._uiState.value.copy(
                flowState = RecordingPhase.ERROR,
                errorMessage = "Failed to populate blitz queue: ${e.message}",
            )
        }
    }
}
