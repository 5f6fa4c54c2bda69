package app.billing

/** A one-off payment could not start or failed in the sheet. */
data class FailedPayment(val message: String) : BillingResult()
