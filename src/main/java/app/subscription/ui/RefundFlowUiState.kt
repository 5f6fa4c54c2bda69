/*
 * Holds the refund flow's screen state, with the refunded amount in cents.
 */
package app.subscription.ui

data class RefundFlowUiState(
    val selectedReason: RefundReason?,
    val description: String,
    val isProcessing: Boolean,
    val isDone: Boolean,
    val error: String?,
    val refundedAmountCents: Long,
)
