/*
 * Asks the server to resume billing, then reports the outcome through one-shot messages on the hub
 * view model. Network and error results clear the loading flag, show a message and return early.
 * Only a success falls through to refresh premium status from the provider and reload subscription
 * details.
 */
package app.subscription.ui

import hub.SubscriptionHubEvent
import com.dalsatro.app.subscription.ui.SubscriptionHubViewModel

internal class ResumeSubscriptionAction(
    private val viewModel: SubscriptionHubViewModel,
) {
    suspend operator fun invoke() {
        // On the success path this action never clears loading itself.
        viewModel._uiState.value = viewModel._uiState.value.copy(isLoading = true)
        val client = viewModel.apiClient
        val body =
            org.json.JSONObject().apply {
                put("device_id_hash", client.deviceIdHasher.hash())
            }
        val result =
            client.postJson(
                path = "/api/v1/stripe/resume-subscription",
                body = body,
                parse = app.billing2.ApiResponseMapper(11),
            )
        when (result) {
            is app.billing2.NetworkError -> {
                viewModel._uiState.value = viewModel._uiState.value.copy(isLoading = false)
                viewModel._events.emit(SubscriptionHubEvent.ShowMessage("No connection. Please try again."))
                return
            }
            is app.billing2.SuccessResult -> {
                val success = result.data as app.billing2.ResumeSubscriptionResult
                // A success with resumed false shows no message and is not tracked, yet still
                // reaches the refresh below.
                if (success.resumed) {
                    viewModel.eventPoster.trackEvent("subscription_resumed", emptyMap())
                    viewModel._events.emit(SubscriptionHubEvent.ShowMessage("Billing resumed."))
                }
            }
            is app.billing2.ErrorResult -> {
                viewModel._uiState.value = viewModel._uiState.value.copy(isLoading = false)
                // A blank server message, for example an empty string or only spaces, falls back
                // to the generic text.
                val message =
                    if (result.message.isNotBlank()) {
                        result.message
                    } else {
                        "Failed to resume billing."
                    }
                viewModel._events.emit(SubscriptionHubEvent.ShowMessage(message))
                return
            }
        }
        viewModel.premiumManager.refreshFromProvider()
        viewModel.loadSubscriptionDetails()
    }
}
