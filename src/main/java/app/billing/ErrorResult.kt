/*
 * Billing failure result with an error code, message and retry flag.
 */
package app.billing

data class Error(
    val errorCode: String,
    val message: String,
    val isRetryable: Boolean
) : BillingResult()
