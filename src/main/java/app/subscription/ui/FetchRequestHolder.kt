package app.subscription.ui

/**
 * An event the paywall and the subscription hub send to SubscriptionViewModel.onEvent:
 * [SeedDiscount], [SetPromoCodeAction], [SelectProductAction] and the three objects below.
 */
sealed class FetchRequestHolder

/** Buy the selected product (sent right after a [SelectProductAction]). */
object SubscriptionEventNone : FetchRequestHolder()

/** Close the paywall. */
object SubscriptionEventClose : FetchRequestHolder()

/** Load the products and the account again after a failure. */
object SubscriptionEventRetry : FetchRequestHolder()
