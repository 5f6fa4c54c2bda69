package app.billing

/**
 * Purchase was successful.
 */
data class Success(
    val product: SubscriptionProduct,
    val purchaseToken: String,
    val isTrialActivation: Boolean = false,
    val serverEntitlement: CachedEntitlement? = null,
    val recoveryCustomerId: String? = null,
    val dalsatroKey: String? = null,
) : BillingResult()
