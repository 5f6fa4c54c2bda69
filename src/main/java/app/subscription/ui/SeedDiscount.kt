package app.subscription.ui

import app.billing.Discount

/**
 * Carries a single Discount wherever a FetchRequestHolder is expected.
 */
internal data class SeedDiscount(val discount: Discount) : FetchRequestHolder()
