/*
 * Shows the gift offer only when the IMT manager reports it not dismissed. A failed check hides it
 * by writing false.
 */
package app.dashboard

import kotlinx.coroutines.flow.update

/** Updates the IMT sync flag visibility. */
internal class SyncFlagUpdater(
    private val viewModel: HomeViewModel
) {
    suspend fun refresh() {
        val notDismissed = try {
            viewModel.imtManager.isNotDismissed()
        } catch (e: Exception) {
            false
        }
        viewModel.mutableUiState.update { state ->
            state.copy(showGiftOffer = notDismissed)
        }
    }
}
