/*
 * Pause state: amount in cents, currency, action URL, end in epoch seconds.
 */
package app.billing

data class PaymentDue(
    val amountCents: Long,
    val currency: String,
    val actionUrl: String,
    val endsAtEpochSeconds: Long
) : PauseState
