package app.billing2

/**
 * Times are Long milliseconds; the status fields and recoveryId default to null, and
 * pendingMessages defaults to empty.
 */
data class EntitlementResponse(
    val tier: String,
    val expiresAtMs: Long?,
    val isTrialing: Boolean,
    val trialEndsAtMs: Long?,
    val providerSource: String,
    val signature: String,
    val serverTimestampMs: Long,
    val pendingMessages: List<PendingUserMessage> = emptyList(),
    val checkoutSessionStatus: String? = null,
    val paymentIntentStatus: String? = null,
    val setupIntentStatus: String? = null,
    val subscriptionStatus: String? = null,
    val recoveryId: String? = null,
)
