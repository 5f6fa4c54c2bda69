/*
 * Billing result after a recovery code is sent, with an email hint.
 */
package app.billing

data class RecoveryOtpSent(
    val emailHint: String,
    val stripeCustomerId: String,
    val message: String
) : BillingResult()
