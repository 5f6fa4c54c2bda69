package app.subscription.ui

/**
 * Form inputs and progress flags for the restore and email recovery flows.
 */
data class RestorePurchaseUiState(
    val isRestoring: Boolean,
    val isRecovering: Boolean,
    val customerIdInput: String,
    val tokenInput: String,
    val recoveryEmailInput: String,
    val recoveryCodeInput: String,
    val emailCodeSent: Boolean,
    val emailHint: String,
    val pendingStripeCustomerId: String,
    val result: PurchaseResult?,
)
