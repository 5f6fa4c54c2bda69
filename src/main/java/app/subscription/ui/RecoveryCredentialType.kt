package app.subscription.ui

/** What the recovery credential is: a Stripe customer id (`cus_...`) or a gift / social sign-in backup id. */
enum class RecoveryCredentialType {
    STRIPE,
    GIFT_OR_SOCIAL,
}
