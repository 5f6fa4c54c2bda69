/*
 * Resolves a key to a currency code and saves it as the preferred currency through the hub view
 * model's preferences repository, in the same way as PaywallPreferenceSaveJob.
 */
package app.subscription.ui

import app.billing.CurrencyResolver
import com.dalsatro.app.subscription.ui.SubscriptionHubViewModel

class SaveUserPreferenceJob(
    private val viewModel: SubscriptionHubViewModel,
    private val deviceKey: String,
) {
    suspend fun run() {
        viewModel.userPreferencesRepository.savePreferredCurrency(CurrencyResolver.resolveCurrencyCode(deviceKey))
    }
}
