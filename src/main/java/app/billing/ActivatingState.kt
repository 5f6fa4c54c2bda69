/*
 * Pending purchase state carrying the intent and product being activated.
 */
package app.billing

data class ActivatingState(val intentId: String, val productId: String) : PendingState() {
    override fun toString(): String = "Activating(intentId=$intentId, productId=$productId)"
}
