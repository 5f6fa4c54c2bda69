/*
 * Pending purchase state for an activation taking longer than expected.
 */
package app.billing

data class TakingLongerThanUsualState(val intentId: String, val productId: String) : PendingState() {
    override fun toString(): String = "TakingLongerThanUsual(intentId=$intentId, productId=$productId)"
}
