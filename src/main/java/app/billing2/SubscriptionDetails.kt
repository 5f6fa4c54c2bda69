/*
 * Holds one subscription's billing state and derives display values from it. isActive and
 * isTrialing test the status string, and priceLabel formats the minor-unit price with the
 * currency's symbol plus a per-interval suffix.
 */
package app.billing2

import app.billing.SubscriptionSnapshot

data class SubscriptionDetails(
    val tier: String,
    val status: String,
    val priceCents: Long = 0,
    val currency: String = "",
    val billingCurrency: String = "",
    val currencyLocked: Boolean = false,
    val interval: String = "",
    val currentPeriodStart: Long = 0,
    val currentPeriodEnd: Long = 0,
    val cancelAtPeriodEnd: Boolean = false,
    val isPaused: Boolean = false,
    val pauseEndsAt: Long = 0,
    val trialEnd: Long = 0,
    val paymentMethodLast4: String = "",
    val paymentMethodBrand: String = "",
    val stripeCustomerId: String = "",
    val dalsatroKey: String = "",
    val invoices: List<InvoiceBrief> = emptyList(),
    val snapshot: SubscriptionSnapshot? = null,
    val billingState: String = "",
    val stateEndsAtMs: Long = 0
) {
    /**
     * Status must match exactly in lowercase, so values such as "past_due" or "Active" count as
     * inactive.
     */
    val isActive: Boolean get() = status in listOf("active", "trialing", "lifetime")
    val isTrialing: Boolean get() = status == "trialing"
    val priceLabel: String get() {
        // A zero price yields an empty label rather than a formatted zero amount.
        if (priceCents == 0L) return ""
        val suffix = when (interval) {
            "month" -> "/mo"
            "year"  -> "/yr"
            else    -> ""
        }
        // Format with the currency's own symbol and fraction digits;
        // fall back to a plain dollar amount if the currency is unknown.
        return try {
            // An empty or unknown code makes getInstance throw, which falls through to the dollar
            // fallback.
            val iso = currency.uppercase()
            val ccy = java.util.Currency.getInstance(iso)
            val fmt = java.text.NumberFormat.getCurrencyInstance()
            fmt.currency = ccy
            fmt.minimumFractionDigits = ccy.defaultFractionDigits
            fmt.maximumFractionDigits = ccy.defaultFractionDigits
            // Divides by ten to the power of the fraction digits: 1999 in USD (2 digits) gives
            // 19.99, while JPY (0 digits) keeps 1999 whole.
            val sym = fmt.format(priceCents.toDouble() / Math.pow(10.0, ccy.defaultFractionDigits.coerceAtLeast(0).toDouble()))
            sym + suffix
        } catch (_: Exception) {
            "$" + String.format("%.2f", priceCents / 100.0) + suffix
        }
    }
}
