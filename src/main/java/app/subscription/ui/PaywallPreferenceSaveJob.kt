/*
 * Resolves a key to a currency code through CurrencyResolver and saves it as the preferred
 * currency via the paywall fragment's preferences repository.
 */
package app.subscription.ui

import app.billing.CurrencyResolver
import com.dalsatro.app.subscription.ui.PaywallDialogFragment

class PaywallPreferenceSaveJob(
    private val fragment: PaywallDialogFragment,
    private val key: String,
) {
    suspend fun run() {
        fragment.userPreferencesRepository.savePreferredCurrency(CurrencyResolver.resolveCurrencyCode(key))
    }
}
