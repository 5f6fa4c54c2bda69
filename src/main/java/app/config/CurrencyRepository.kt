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
    suspend fun setLastAlarmSound(soundName: String) {
        appConfig.setLastAlarmSound(soundName)
    }
    // The store keeps the alarm vibrate flag under its loop-mode name.
    suspend fun setAlarmVibrate(enabled: Boolean) {
        appConfig.setAlarmLoopMode(enabled)
    }

}
