/*
 * Copies the gift offer manager's answer into the UI state's showGiftOffer flag, and any exception
 * counts as false.
 */
package app.dashboard

import kotlinx.coroutines.flow.update

internal suspend fun AvailabilityChecker(viewModel: HomeViewModel) {
        val state = viewModel.mutableUiState
        val showOffer = try {
            viewModel.giftOfferManager.shouldOffer()
        } catch (e: Exception) {
            false
        }
        state.update { it.copy(showGiftOffer = showOffer) }
}
