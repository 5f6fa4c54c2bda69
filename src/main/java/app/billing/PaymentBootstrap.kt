package app.billing

/** Prepares the payment SDK before checkout (StripePaymentBootstrap); FocusApplication is handed one. */
interface PaymentBootstrap {
    suspend fun initialize()
}
