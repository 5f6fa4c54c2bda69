package app.telemetry

import android.content.Context
import android.telephony.TelephonyManager
import android.util.Log
import com.dalsatro.app.analytics.data.AnalyticsEventDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Manages the user's analytics privacy consent.
 *
 * Persists the consent level to SharedPreferences ("analytics_privacy_prefs")
 * and exposes it via [consentLevelFlow] StateFlow for reactive UI binding.
 *
 * [updateConsent]: persists the new level, updates the StateFlow, and if
 * downgrading from [PrivacyLevel.FULL] → [PrivacyLevel.DIAGNOSTICS] or
 * [PrivacyLevel.ESSENTIAL_ONLY], purges local event rows that should no longer
 * be stored.
 */
class PrivacyManager(
    context: Context,
    private val analyticsEventDao: AnalyticsEventDao,
) {
    /**
     * SupervisorJob keeps one failed purge from cancelling later purges launched on this scope.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    val prefs = context.getSharedPreferences("analytics_privacy_prefs", Context.MODE_PRIVATE)

    /**
     * Resolved once per instance. The country-based default is not written to prefs, so it is
     * worked out again on each construction until updateConsent stores a choice.
     */
    private val _consentLevel = MutableStateFlow(
        prefs.getString("consent_level", null)?.let { raw ->
            // An unrecognised stored value falls back to ESSENTIAL_ONLY.
            try {
                PrivacyLevel.valueOf(raw)
            } catch (e: IllegalArgumentException) {
                PrivacyLevel.ESSENTIAL_ONLY
            }
        } ?: run {
            // First launch (key absent): auto-set based on the device country.
            // Try SIM/network country via TelephonyManager first — immune to device language
            // being set to English by the user. Falls back to locale country if no SIM.
            // EU/EEA/UK/CH or unknown country → ESSENTIAL_ONLY.
            // Any other country → DIAGNOSTICS.
            // KEY ABSENCE is the discriminator — an explicit stored choice is
            // respected and never overridden (key present → valueOf path above).
            val countryUpper = resolveCountryUpper(context)
            // An empty country code, with no SIM, network or locale country, is treated as unknown
            // and gets ESSENTIAL_ONLY.
            if (countryUpper.isNotEmpty() && countryUpper !in EU_COUNTRY_CODES) {
                PrivacyLevel.DIAGNOSTICS
            } else {
                PrivacyLevel.ESSENTIAL_ONLY
            }
        },
    )
    val consentLevelFlow: StateFlow<PrivacyLevel> = _consentLevel.asStateFlow()

    /**
     * The current consent level, as read by callers that do not observe [consentLevel].
     */
    fun getConsentLevel(): PrivacyLevel = _consentLevel.value

    /**
     * The live level itself, for a reset that sets it without writing prefs (data erasure).
     */
    val privacyLevel: MutableStateFlow<PrivacyLevel>
        get() = _consentLevel

    // Listener notified with the (previous, new) level whenever consent changes at runtime.
    var consentChangeListener: ((PrivacyLevel, PrivacyLevel) -> Unit)? = null

    /**
     * The currently persisted consent level.
     */
    val currentLevel: PrivacyLevel
        get() = _consentLevel.value

    /**
     * True if we've already shown the one-time post-onboarding consent retry.
     */
    val hasRetriedConsent: Boolean
        get() = prefs.getBoolean("has_retried_consent", false)

    /**
     * Marks that the user has been prompted (e.g. upon completing onboarding).
     */
    fun markConsentPrompted() {
        prefs.edit().putBoolean("has_prompted_consent", true).apply()
    }

    /**
     * Update the consent level and persist it.
     *
     * If downgrading from [PrivacyLevel.FULL], starts a background coroutine to
     * delete all locally stored events. The StateFlow is updated synchronously so UI
     * reflects the new level immediately; the DB purge completes asynchronously.
     *
     * @param level   the new consent level
     * @param reason  short label for why the change happened (e.g. "user_choice",
     *                "post_onboarding_retry")
     */
    fun updateConsent(level: PrivacyLevel, reason: String) {
        val previous = _consentLevel.value
        // Setting the same level returns before anything is written, so has_prompted_consent stays
        // unset and the listener is not called.
        if (previous == level) return

        // apply() writes to disk asynchronously; the StateFlow below is updated without waiting
        // for it.
        prefs.edit()
            .putString("consent_level", level.name)
            .putBoolean("has_prompted_consent", true)
            .apply()
        _consentLevel.value = level

        // Called on the same synchronous path as _consentLevel.value so observers
        // see a consistent previous → new pair.
        consentChangeListener?.invoke(previous, level)

        // Downgrade from FULL → any lower level: purge local events.
        if (previous == PrivacyLevel.FULL && level != PrivacyLevel.FULL) {
            // Only a drop from FULL purges; DIAGNOSTICS to ESSENTIAL_ONLY deletes nothing. If
            // deleting events throws, summaries are left in place.
            scope.launch {
                try {
                    analyticsEventDao.deleteAllEvents()
                    analyticsEventDao.deleteAllSummaries()
                } catch (e: Exception) {
                    // Non-fatal: consent level is already updated; purge failure is acceptable.
                    Log.e("PrivacyManager", "Failed to purge analytics data (reason=consent_downgrade)", e)
                }
            }
        }
    }

    fun setConsentLevel(level: PrivacyLevel, reason: String) = updateConsent(level, reason)

    /**
     * Reports a level that was set outside [updateConsent] (e.g. the erasure reset) to the
     * change listener, previous and new both being the level now in force.
     */
    fun recordConsentChange(reason: String) {
        val level = _consentLevel.value
        Log.i("PrivacyManager", "Consent is $level (reason=$reason)")
        consentChangeListener?.invoke(level, level)
    }

    /**
     * Resolves the device's country code, uppercased (e.g. "IN", "DE", "US").
     *
     * Priority:
     * 1. SIM country ISO  — most accurate for cellular devices; immune to language settings.
     * 2. Network country ISO — fallback for roaming / WiFi-only with cellular history.
     * 3. Locale country      — last resort (first configured locale, else the default locale).
     *
     * Telephony failures fall through to the locale country; an empty result is
     * treated by the caller as ESSENTIAL_ONLY.
     */
    private fun resolveCountryUpper(context: Context): String {
        try {
            // A missing service yields null through as?, which sends the lookup to the locale
            // path.
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            // A blank SIM ISO falls through to the network ISO; e.g. "de" becomes "DE".
            val fromTelephony = tm?.simCountryIso?.takeIf { it.isNotBlank() }?.uppercase()
                ?: tm?.networkCountryIso?.takeIf { it.isNotBlank() }?.uppercase()
            if (fromTelephony != null) return fromTelephony
        } catch (_: Exception) {
        }
        val locales = context.resources.configuration.locales
        // An empty locale list falls back to Locale.getDefault(). A locale with no country yields
        // "".
        val locale = if (!locales.isEmpty) locales[0] else Locale.getDefault()
        return locale.country.uppercase()
    }

    /**
     * Lookups are exact matches against uppercase codes, so entries must stay uppercase.
     */
    companion object {
        /**
         * ISO 3166-1 alpha-2 codes for EU, EEA, UK and Switzerland.
         *
         * Users in these territories receive [PrivacyLevel.ESSENTIAL_ONLY] by default.
         * All other territories default to [PrivacyLevel.DIAGNOSTICS].
         */
        val EU_COUNTRY_CODES: Set<String> = setOf(
            // EU member states
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE",
            "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT",
            "RO", "SK", "SI", "ES", "SE",
            // EEA non-EU
            "IS", "LI", "NO",
            // UK
            "GB",
            // Switzerland
            "CH",
        )
    }
}
