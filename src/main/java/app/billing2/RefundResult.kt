/*
 * Holds a refund outcome: a requested flag, status text, and amount in cents.
 */
package app.billing2

data class RefundResult(
    val requested: Boolean,
    val status: String,
    val amountCents: Long
)
