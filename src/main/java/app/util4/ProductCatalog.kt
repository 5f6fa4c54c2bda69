/*
 * Maps a currency code to its monthly, annual and lifetime fallback products, in that order. Any
 * code not listed gets the premium trio.
 */
package app.util4

import app.billing.SubscriptionProduct

/** The fallback subscription products of each display currency. */
object ProductCatalog {
    /**
     * Java callers can call ProductCatalog.currencyFor directly, without INSTANCE.
     */
    @JvmStatic
    fun currencyFor(currencyCode: String): Triple<SubscriptionProduct, SubscriptionProduct, SubscriptionProduct> {
        // uppercase() uses the root locale, so "gbp" matches "GBP" whatever the device language.
        return when (currencyCode.uppercase()) {
            "AUD" -> Triple(SubscriptionProduct.monthlyAud, SubscriptionProduct.annualAud, SubscriptionProduct.lifetimeAud)
            "CAD" -> Triple(SubscriptionProduct.monthlyCad, SubscriptionProduct.annualCad, SubscriptionProduct.lifetimeCad)
            "GBP" -> Triple(SubscriptionProduct.monthlyGbp, SubscriptionProduct.annualGbp, SubscriptionProduct.lifetimeGbp)
            "USD" -> Triple(SubscriptionProduct.monthlyUsd, SubscriptionProduct.annualUsd, SubscriptionProduct.lifetimeUsd)
            else -> Triple(SubscriptionProduct.premiumMonthly, SubscriptionProduct.premiumAnnual, SubscriptionProduct.premiumLifetime)
        }
    }
}
