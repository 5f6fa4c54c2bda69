/*
 * Posts a refund request and folds the outcome into the view model's UI state. Processing is
 * switched on first, then each result branch switches it off and sets either the done flag with
 * the refunded amount or an error message. A success also records an analytics event with the
 * reason and amount.
 */
package app.subscription.ui

import kotlinx.coroutines.flow.update
import com.dalsatro.app.subscription.ui.RefundRequestViewModel

/**
 * Sends a refund request for the selected reason and surfaces the result on
 * [RefundRequestUiState].
 */
internal class RequestRefundAction(
    private val viewModel: RefundRequestViewModel,
    private val reasonSelection: RefundReason,
) {
    suspend operator fun invoke() {
        // Clearing error here means a retry never shows the previous failure while the new request
        // runs.
        viewModel._uiState.update { it.copy(isProcessing = true, error = null) }
        val client = viewModel.apiClient
        // The reason code and description are read once before the request, so the body and the
        // analytics event use the same values even if the state changes meanwhile.
        val reasonSnapshot = reasonSelection.code
        val descriptionSnapshot = viewModel._uiState.value.description
        val body =
            org.json.JSONObject().apply {
                put("device_id_hash", client.deviceIdHasher.hash())
                put("reason", reasonSnapshot)
                // A blank description, including one of only whitespace, leaves reason_text out of
                // the body entirely.
                if (descriptionSnapshot.isNotBlank()) put("reason_text", descriptionSnapshot)
            }
        when (val result =
            client.postJson(
                path = "/api/v1/stripe/request-refund",
                body = body,
                parse = app.billing2.ApiResponseMapper(14),
            )) {
            is app.billing2.SuccessResult -> {
                val r = result.data as app.billing2.RefundResult
                viewModel._uiState.update {
                    it.copy(
                        isProcessing = false,
                        isDone = true,
                        refundedAmountCents = r.amountCents,
                    )
                }
                viewModel.eventPoster.trackEvent(
                    "refund_requested",
                    mapOf("reason" to reasonSnapshot, "amount_cents" to r.amountCents.toString()),
                )
            }
            is app.billing2.ErrorResult -> {
                viewModel._uiState.update {
                    it.copy(
                        isProcessing = false,
                        error = result.message,
                    )
                }
            }
            is app.billing2.NetworkError -> {
                viewModel._uiState.update {
                    it.copy(
                        isProcessing = false,
                        error = "No connection. Please check your network.",
                    )
                }
            }
        }
    }
}
