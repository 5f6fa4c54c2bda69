/*
 * Asks the API client to pause the subscription and turns each of its three result types into a
 * message event for the UI. The loading flag is set before the call. Each failure branch clears
 * that flag itself and then posts a message. On success, an analytics event is tracked, a message
 * is posted, premium status is refreshed, and subscription details are reloaded; this branch does
 * not reset the loading flag.
 */
package app.subscription.ui

import hub.SubscriptionHubEvent
import app.billing2.ErrorResult
import app.billing2.NetworkError
import app.billing2.SuccessResult
import com.dalsatro.app.subscription.ui.SubscriptionHubViewModel

/**
 * Pauses billing for a free month and reports the outcome as a UI event.
 */
internal suspend fun SubscriptionHubViewModel.claimFreeMonth() {
    // Set before the suspending call, so the UI shows loading while the request runs.
    _uiState.value = _uiState.value.copy(isLoading = true)
    when (val result = apiClient.pauseSubscription(false)) {
        is SuccessResult -> {
            // Tracked before the message is emitted, so the analytics event is recorded even if
            // emitting suspends.
            eventPoster.trackEvent(
                "loyalty_reward_granted",
                mapOf(Pair("type", "pause_month")),
            )
            _events.emit(
                SubscriptionHubEvent.ShowMessage(
                    "Your free month is on us 🎉 Billing is paused — full Premium continues."
                )
            )
            // Premium status is refreshed first, and the subscription details are reloaded after
            // it.
            premiumManager.refreshFromProvider()
            loadSubscriptionDetails()
        }
        is ErrorResult -> {
            _uiState.value = _uiState.value.copy(isLoading = false)
            // A blank server message falls back to the fixed text. For example, "  " shows
            // "Couldn't start your free month right now."
            _events.emit(
                SubscriptionHubEvent.ShowMessage(
                    result.message.ifBlank { "Couldn't start your free month right now." }
                )
            )
        }
        is NetworkError -> {
            _uiState.value = _uiState.value.copy(isLoading = false)
            _events.emit(SubscriptionHubEvent.ShowMessage("No connection. Please try again."))
        }
    }
}
