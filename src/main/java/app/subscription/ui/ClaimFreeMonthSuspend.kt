package app.subscription.ui

import app.billing2.ErrorResult
import app.billing2.NetworkError
import app.billing2.SuccessResult
import com.dalsatro.app.subscription.ui.SubscriptionHubViewModel

/**
 * Pauses billing for a free month and reports the outcome as a UI event.
 */
internal suspend fun SubscriptionHubViewModel.claimFreeMonth() {
    // Loading is reset only in the failure branches. On success it stays set while the details
    // reload.
    _uiState.value = _uiState.value.copy(isLoading = true)
    when (val result = apiClient.pauseSubscription(extendTrial = false)) {
        is SuccessResult -> {
            // The analytics event is posted only after a successful pause, never on error or
            // network failure.
            eventPoster.post(
                "loyalty_reward_granted",
                mapOf(Pair("type", "pause_month")),
            )
            _events.emit(
                SubscriptionUiEvent.ShowMessage(
                    "Your free month is on us 🎉 Billing is paused — full Premium continues."
                )
            )
            // The premium refresh runs before the details reload.
            premiumManager.refreshFromProvider()
            loadSubscriptionDetails()
        }
        is ErrorResult -> {
            _uiState.value = _uiState.value.copy(isLoading = false)
            _events.emit(
                SubscriptionUiEvent.ShowMessage(
                    result.message.ifBlank { "Couldn't start your free month right now." }
                )
            )
        }
        is NetworkError -> {
            _uiState.value = _uiState.value.copy(isLoading = false)
            _events.emit(SubscriptionUiEvent.ShowMessage("No connection. Please try again."))
        }
    }
}
