/*
 * Tracks a purchase in progress. transactionId returns the setup-intent ID for the SETUP_INTENT
 * kind and the intent ID for every other kind.
 */
package app.billing

data class PendingPurchase(
    val intentId: String,
    val setupIntentId: String,
    val subscriptionId: String,
    val kind: IntentType,
    val productId: String,
    val startedAtMs: Long
) {
    val transactionId: String get() {
        return if (kind == IntentType.SETUP_INTENT) setupIntentId else intentId
    }
}
