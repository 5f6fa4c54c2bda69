package app.billing

/** The user closed the sheet of a one-off payment. */
object BillingFailure : BillingResult()
