/*
 * Picks which of five supported currency codes the billing UI shows and formats minor-unit amounts
 * in it. Any unknown code falls back through defaultCurrencyFor, which maps a locale's country to
 * a code. resolveFor prefers a locked subscription's currency over the user's preference.
 * formatAmount resolves its code the same way before formatting with the JVM currency data.
 */
package app.billing

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import app.billing2.SubscriptionDetails

object CurrencyResolver {
    val currencyOptions: List<CurrencyOption> = listOf(
        CurrencyOption("EUR", "\uD83C\uDDEA\uD83C\uDDFA", "Euro"),
        CurrencyOption("GBP", "\uD83C\uDDEC\uD83C\uDDE7", "GBP"),
        CurrencyOption("USD", "\uD83C\uDDFA\uD83C\uDDF8", "USD"),
        CurrencyOption("AUD", "\uD83C\uDDE6\uD83C\uDDFA", "AUD"),
        CurrencyOption("CAD", "\uD83C\uDDE8\uD83C\uDDE6", "CAD"),
    )

    /**
     * Codes for membership checks; they are all uppercase, so every caller uppercases its input
     * before testing.
     */
    private val supportedCodes = currencyOptions.map { it.code }.toSet()

    /** Countries that default to EUR. */
    private val euCountries = setOf(
        "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR",
        "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL",
        "PL", "PT", "RO", "SK", "SI", "ES", "SE", "NO", "CH", "IS", "LI"
    )

    /**
     * For out-of-the-box use (default selected currency). Uses USD/GBP/AUD/CAD by country,
     * else EUR if in eurozone, otherwise system currency when supported, else EUR.
     */
    fun defaultCurrencyFor(locale: Locale): String {
        // Four countries map directly to their own currency, e.g. a locale with country "ca" gives
        // CAD; every other country takes the else branch.
        return when (locale.country.uppercase()) {
            "US" -> "USD"
            "GB" -> "GBP"
            "AU" -> "AUD"
            "CA" -> "CAD"
            else -> {
                if (locale.country.uppercase() in euCountries) "EUR"
                else try {
                    // Currency.getInstance throws IllegalArgumentException when the locale's
                    // country is not a supported ISO country; that case, and a real but
                    // unsupported currency such as JPY for Japan, both end at EUR.
                    Currency.getInstance(locale).currencyCode.uppercase()
                        .takeIf { it in supportedCodes }
                        ?: "EUR"
                } catch (_: IllegalArgumentException) {
                    "EUR"
                }
            }
        }
    }

    fun displayLabel(code: String): String {
        // Matching is case-insensitive; an unknown code comes back only uppercased, e.g. "jpy"
        // gives "JPY" with no flag.
        val opt = currencyOptions.find { it.code == code.uppercase() }
        return if (opt != null) "${opt.flag} ${opt.code}" else code.uppercase()
    }

    fun resolveCurrencyCode(code: String): String {
        val locale = Locale.getDefault()
        val upper = code.uppercase()
        // An unsupported input is replaced by the default for the device's current default locale,
        // so the same call can return different codes on different devices.
        return if (upper in supportedCodes) upper else defaultCurrencyFor(locale)
    }

    /**
     * Returns effective display currency: subscriber's locked billingCurrency if applicable,
     * else user's chosen/preferred currency.
     */
    fun resolveFor(preferred: String, subscription: SubscriptionDetails?): EffectiveCurrency {
        // A locked subscription pins the currency. A null or blank billingCurrency falls back to
        // the subscription's currency field, and the EffectiveCurrency flag is true only on this
        // path.
        if (subscription?.currencyLocked == true) {
            val code = subscription.billingCurrency?.ifBlank { null } ?: subscription.currency
            return EffectiveCurrency(resolveCurrencyCode(code), true)
        }
        return EffectiveCurrency(resolveCurrencyCode(preferred), false)
    }

    /** Format amount (in cents/minor unit) for display. */
    fun formatAmount(amountCents: Long, currencyCode: String, fallbackCurrency: String): String {
        // A blank currencyCode uses fallbackCurrency, then EUR; the result still passes through
        // resolveCurrencyCode, so an unsupported code becomes the locale default.
        val code = resolveCurrencyCode(currencyCode.ifBlank { fallbackCurrency }.ifBlank { "EUR" })
        // Assumes 100 minor units per major unit: 1999 becomes 19.99.
        val major = amountCents / 100.0
        // If lookup or formatting throws, the fallback is a dollar sign and two decimals, which
        // then always triggers the code suffix below.
        val formatted = try {
            val currency = Currency.getInstance(code)
            // Uses the default locale's number style with the currency swapped in; fraction digits
            // follow the currency, which is two for all five supported codes.
            val formatter = NumberFormat.getCurrencyInstance().apply {
                setCurrency(currency)
                minimumFractionDigits = currency.defaultFractionDigits
                maximumFractionDigits = currency.defaultFractionDigits
            }
            formatter.format(major)
        } catch (_: Exception) {
            "$${String.format("%.2f", major)}"
        }
        // A $ symbol is ambiguous; append the currency code to disambiguate
        val needsSuffix = code in setOf("USD", "CAD", "AUD") || formatted.contains('$')
        // E.g. 1999 in USD gives "$19.99 USD", while EUR in a locale whose symbol has no $ is
        // returned exactly as formatted.
        return if (needsSuffix) "$formatted $code" else formatted
    }
}
