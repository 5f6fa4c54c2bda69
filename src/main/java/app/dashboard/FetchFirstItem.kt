package app.dashboard

import app.ui.model.NavigateToRecording2

/**
 * Loads the first item of the tier-filtered pool and navigates to it.
 * When the pool is empty, navigation is emitted without an item.
 */
class FetchFirstItem(
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke() {
        // Only one item is requested, because only the first is used.
        val items = viewModel.smartRecordingPicker.loadTierFilteredPool(limit = 1)
        val first = items.firstOrNull()
        // On an empty pool both the id and the text are null, and navigation still happens.
        viewModel.effects.tryEmit(
            NavigateToRecording2(
                affirmationId = first?.affirmationId,
                affirmationText = first?.text
            )
        )
    }
}
