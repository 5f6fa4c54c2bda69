package app.billing

/** A one-off payment (voice journey unlock) went through the sheet. */
data class CompletedPayment(val paymentIntentId: String) : BillingResult()
