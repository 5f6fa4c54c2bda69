package app.billing

/** The payment service is unavailable (HTTP 503): the unlock is dismissed. */
object BillingCancelled : BillingResult()
