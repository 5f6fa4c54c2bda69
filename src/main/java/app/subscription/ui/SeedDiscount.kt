package app.subscription.ui

import app.billing.DiscountOffer

/**
 * Carries a single DiscountOffer wherever a FetchRequestHolder is expected.
 */
internal data class SeedDiscount(val discount: DiscountOffer) : FetchRequestHolder()
