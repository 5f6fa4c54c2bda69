package app.subscription.ui

/**
 * Form inputs and progress flags for the restore and email recovery flows; the screen starts
 * empty and idle.
 */
data class RestorePurchaseUiState(
    val isRestoring: Boolean = false,
    val isRecovering: Boolean = false,
    val customerIdInput: String = "",
    val tokenInput: String = "",
    val recoveryEmailInput: String = "",
    val recoveryCodeInput: String = "",
    val emailCodeSent: Boolean = false,
    val emailHint: String = "",
    val pendingStripeCustomerId: String = "",
    val result: PurchaseResult? = null,
)
