package app.billing

/** Which Stripe intent a purchase confirms: a one-off payment or a setup for a subscription. */
enum class IntentType {
    PAYMENT_INTENT,
    SETUP_INTENT
}
