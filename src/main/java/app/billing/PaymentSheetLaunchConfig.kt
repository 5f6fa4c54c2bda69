package app.billing

data class PaymentSheetLaunchConfig(
    val intentType: String,
    val clientSecret: String,
    val subscriptionId: String,
    val paymentIntentId: String,
    val setupIntentId: String,
    val customerId: String,
    val amount: Long,
    val currency: String
)
