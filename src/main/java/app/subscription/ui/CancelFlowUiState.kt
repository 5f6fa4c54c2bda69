package app.subscription.ui

/** Cancel-flow UI state. */
internal data class CancelFlowUiState(
    val step: CancelStep,
    val selectedReason: CancelReason?,
    val isProcessing: Boolean,
    val error: String?,
    val activeUntil: String,
    val pauseEndsAt: String,
    val statusMessage: String,
    val isPlaySubscriber: Boolean,
    val cancelAtPeriodEnd: Boolean,
    val currentPeriodEnd: Long,
    val isTrialCancellation: Boolean,
    val trialChargeDateDisplay: String,
    val trialCancelledImmediately: Boolean,
    val willChargeAgain: Boolean,
    val isPaused: Boolean,
    val pauseEndsAtDisplay: String,
)
