package app.billing

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Represents a subscription product with its pricing information.
 * Prices are denominated in a single currency per region.
 */
data class SubscriptionProduct(
    val id: String,
    val tier: SubscriptionTier,
    val billingPeriod: BillingPeriod,
    val priceAmountCents: Int,
    val currencyCode: String,
    val trialDays: Int,
    /** The undiscounted price, struck through beside the price when set. */
    val originalPrice: String? = null,
) {
    /** Returns a formatted price string for display. */
    fun formatPrice(): String {
        // The locale decides separators and symbol placement; the currency set below decides the
        // symbol.
        val locale = Locale.getDefault()
        return try {
            // Throws IllegalArgumentException for a code that is not an ISO 4217 currency, which
            // is caught below.
            val currency = Currency.getInstance(currencyCode)
            val formatter = NumberFormat.getCurrencyInstance(locale)
            formatter.currency = currency
            // Min and max are both pinned, so EUR always shows two decimals, e.g. 17000 becomes
            // 170.00 rather than 170.
            formatter.minimumFractionDigits = currency.defaultFractionDigits
            formatter.maximumFractionDigits = currency.defaultFractionDigits
            // Cents become major units here, e.g. 1899 becomes 18.99.
            formatter.format(priceAmountCents / 100.0)
        } catch (e: IllegalArgumentException) {
            // Unknown currency code -- fall back to simple formatting
            String.format(locale, "%.2f %s", priceAmountCents / 100.0, currencyCode)
        }
    }

    /** Percent saved against paying [monthly] for the same span: a year for ANNUAL, else 0. */
    fun discountPercent(monthly: SubscriptionProduct): Int =
        if (billingPeriod != BillingPeriod.ANNUAL || monthly.priceAmountCents <= 0) 0
        else (100 - priceAmountCents * 100L / (monthly.priceAmountCents * 12L)).toInt().coerceAtLeast(0)

    /** Returns the billing period suffix (e.g., "/month", "/year"). */
    fun billingSuffix(): String = when (billingPeriod) {
        BillingPeriod.MONTHLY -> "/month"
        BillingPeriod.ANNUAL -> "/year"
        // Leading space instead of a slash so the price reads as a phrase, e.g. "€284.99
        // one-time". Any other period gets no suffix.
        BillingPeriod.LIFETIME -> " one-time"
        else -> ""
    }

    companion object {
        @JvmStatic fun formatPrice(product: SubscriptionProduct): String = product.formatPrice()
        /**
         * Euro pricing (base / default).
         * All amounts in EUR cents unless specified otherwise.
         */
        val premiumMonthly = SubscriptionProduct(
            id = "premium_monthly",
            tier = SubscriptionTier.PREMIUM,
            billingPeriod = BillingPeriod.MONTHLY,
            priceAmountCents = 1899, // EUR 18.99
            currencyCode = "EUR",
            trialDays = 7,
        )

        /**
         * 17099 against 12 × 1899 = 22788 monthly, about 25% less per year.
         */
        val premiumAnnual = SubscriptionProduct(
            id = "premium_annual",
            tier = SubscriptionTier.PREMIUM,
            billingPeriod = BillingPeriod.ANNUAL,
            priceAmountCents = 17099, // EUR 170.99
            currencyCode = "EUR",
            trialDays = 7,
        )

        /**
         * A trial of 0 days means a lifetime purchase never starts with a trial.
         */
        val premiumLifetime = SubscriptionProduct(
            id = "premium_lifetime",
            tier = SubscriptionTier.LIFETIME,
            billingPeriod = BillingPeriod.LIFETIME,
            priceAmountCents = 28499, // EUR 284.99
            currencyCode = "EUR",
            trialDays = 0,
        )

        // -- Local pricing variants --

        /** UK pricing (GBP, ~94% of EUR equivalent). */
        val monthlyGbp = premiumMonthly.copy(priceAmountCents = 1799, currencyCode = "GBP")
        /**
         * copy keeps the id, tier, period and trial days, so every regional variant shares its id
         * with the EUR product.
         */
        val annualGbp = premiumAnnual.copy(priceAmountCents = 16199, currencyCode = "GBP")
        val lifetimeGbp = premiumLifetime.copy(priceAmountCents = 26999, currencyCode = "GBP")

        /** US pricing (USD, ~105% of EUR equivalent). */
        val monthlyUsd = premiumMonthly.copy(priceAmountCents = 1999, currencyCode = "USD")
        val annualUsd = premiumAnnual.copy(priceAmountCents = 17999, currencyCode = "USD")
        val lifetimeUsd = premiumLifetime.copy(priceAmountCents = 29999, currencyCode = "USD")

        /** Australia pricing (AUD, ~158% of EUR equivalent). */
        val monthlyAud = premiumMonthly.copy(priceAmountCents = 2999, currencyCode = "AUD")
        val annualAud = premiumAnnual.copy(priceAmountCents = 26999, currencyCode = "AUD")
        val lifetimeAud = premiumLifetime.copy(priceAmountCents = 44999, currencyCode = "AUD")

        /** Canada pricing (CAD, ~142% of EUR equivalent). */
        val monthlyCad = premiumMonthly.copy(priceAmountCents = 2699, currencyCode = "CAD")
        val annualCad = premiumAnnual.copy(priceAmountCents = 24299, currencyCode = "CAD")
        val lifetimeCad = premiumLifetime.copy(priceAmountCents = 40499, currencyCode = "CAD")

        /** The base (EUR) products. */
        val allProducts = listOf(
            premiumAnnual, premiumMonthly, premiumLifetime,
        )
    }
}
