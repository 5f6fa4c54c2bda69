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
        // The whole pool is loaded; only its first item is used.
        val items = viewModel.smartRecordingPicker.loadTierFilteredPool("local").tierFilteredAffs
        val first = items.firstOrNull()
        // On an empty pool both the id and the text are null, and navigation still happens.
        viewModel.effectChannel.tryEmit(
            NavigateToRecording2(
                affirmationId = first?.id,
                affirmationText = first?.canonicalText
            )
        )
    }
}
