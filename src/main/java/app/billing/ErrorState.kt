/*
 * Purchase failure result carrying its message and whether retrying is allowed.
 */
package app.billing

data class ErrorState(val message: String, val isRetryable: Boolean) : PurchaseResult() {
    override fun toString(): String = "Error(message=$message, isRetryable=$isRetryable)"
}
