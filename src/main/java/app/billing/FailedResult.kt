package app.billing

data class FailedResult(
    val message: String
) : BillingConfigBase()
