/*
 * Billing result for an intent-based purchase that has started but not finished.
 */
package app.billing

data class Pending(
    val intentId: String,
    val kind: IntentType,
    val productId: String,
    val startedAtMs: Long
) : BillingResult()
