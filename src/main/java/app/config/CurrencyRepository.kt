package app.config

/**
 * Re-exposes the store's flows unchanged, including their fallback-on-error behaviour.
 */
class CurrencyRepository(private val appConfig: AppConfigStore) {
    val preferredCurrency = appConfig.preferredCurrency
    val lastAlarmSound = appConfig.lastAlarmSound
    suspend fun savePreferredCurrency(currency: String) {
        appConfig.setPreferredCurrency(currency)
    }

}
