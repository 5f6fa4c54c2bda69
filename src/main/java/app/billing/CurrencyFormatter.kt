package app.billing

import java.util.Currency

/** Labels of ISO currency codes for the plan details ("EUR (€)"). */
object CurrencyFormatter {
    /** The upper-cased code with its symbol; an unknown code shows as given. */
    fun displayLabel(code: String): String {
        val iso = code.trim().uppercase()
        val symbol = runCatching { Currency.getInstance(iso).symbol }.getOrNull()
        return if (symbol == null || symbol == iso) iso else "$iso ($symbol)"
    }
}
