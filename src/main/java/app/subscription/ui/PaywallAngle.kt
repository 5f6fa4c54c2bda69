package app.subscription.ui

/** The pitch a paywall showing leads with; the dialog logs it with each impression. */
enum class PaywallAngle {
    CATEGORY_OF_ONE,
    YOUR_VOICE,
}
