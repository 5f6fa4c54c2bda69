/*
 * Asks the backend to move the current subscription to annual billing and writes the outcome into
 * the cancel view model's shared state and event stream. The call marks the UI as processing and
 * posts the hashed device id, then handles success, HTTP error and network failure. Every branch
 * sets isProcessing back to false.
 */
package app.subscription.ui

import app.billing2.ErrorResult
import app.billing2.NetworkError
import app.billing2.SuccessResult
import app.billing2.SwitchPlanResult
import com.dalsatro.app.subscription.ui.CancelSubscriptionViewModel
import kotlinx.coroutines.flow.update
import subscriptionui.CancelEvent

internal class SwitchToAnnualBilling(
    private val viewModel: CancelSubscriptionViewModel
) {

    /**
     * Suspends for the whole network call, so it must run in a coroutine. The event emits can also
     * suspend.
     */
    suspend operator fun invoke() {
        // The previous error is cleared before the request, so a stale message is not shown during
        // the retry.
        viewModel._uiState.update { it.copy(isProcessing = true, error = null) }
        val apiClient = viewModel.apiClient
        val result = apiClient.postJson(
            path = "/api/v1/stripe/switch-to-annual",
            body = org.json.JSONObject().apply { put("device_id_hash", apiClient.deviceIdHasher.hash()) },
            parse = { SwitchPlanResult.parse(it) }
        )
        when (result) {
            is SuccessResult -> {
                val switched = result.data.switched
                val alreadyAnnual = result.data.alreadyAnnual
                // Both outcomes count as success. For example, switched=false with
                // alreadyAnnual=true is tracked with already_annual "true" and shows the "already
                // on annual" message.
                if (switched || alreadyAnnual) {
                    viewModel.eventPoster.trackEvent(
                        "subscription_plan_switched",
                        mapOf(
                            "interval" to "year",
                            "already_annual" to alreadyAnnual.toString()
                        )
                    )
                    viewModel._uiState.update {
                        it.copy(
                            step = CancelStep.RETENTION_SUCCESS,
                            isProcessing = false,
                            statusMessage = if (alreadyAnnual) "You're already on annual billing."
                                else "Switched to annual billing. You'll save on every renewal."
                        )
                    }
                } else {
                    // A success with neither flag set is treated like a 404: processing stops and
                    // no error text is set.
                    viewModel._uiState.update { it.copy(isProcessing = false) }
                    viewModel._events.emit(CancelEvent.AnnualSwitchUnavailable)
                }
            }
            is ErrorResult -> {
                // A 404 is reported as "switch unavailable" instead of being shown as an error.
                if (result.code == 404) {
                    viewModel._uiState.update { it.copy(isProcessing = false) }
                    viewModel._events.emit(CancelEvent.AnnualSwitchUnavailable)
                } else {
                    // If the server message is blank, a generic retry message is used instead.
                    val errorMessage = result.message.ifBlank { "Failed to switch plan. Please try again." }
                    viewModel._uiState.update { it.copy(isProcessing = false, error = errorMessage) }
                }
            }
            is NetworkError -> {
                // Network failures always show the same connection message, whatever the cause.
                viewModel._uiState.update {
                    it.copy(
                        isProcessing = false,
                        error = "No connection. Please check your network."
                    )
                }
            }
        }
    }
}
