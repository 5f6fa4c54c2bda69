package app.telemetry

import analytics.events.AnalyticsEvent
import com.dalsatro.app.analytics.data.AnalyticsEventDao
import com.dalsatro.app.analytics.data.AnalyticsEventEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Tracker for analytics events.
 *
 * Writes events to AnalyticsEventDao only if the user has consented
 * to [PrivacyLevel.FULL] level of data collection.
 */
class AnalyticsTracker(
    val analyticsEventDao: AnalyticsEventDao,
    private val privacyManager: PrivacyManager,
) {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Tracks the given [event] by persisting it to the local database.
     *
     * If the current privacy consent level is not [PrivacyLevel.FULL],
     * this call does nothing (no event is recorded).
     */
    fun track(event: AnalyticsEvent) {
        // Consent is read again when the entity is built. A change between this check and the
        // insert shows up in consentLevel but does not stop the insert.
        if (privacyManager.currentLevel != PrivacyLevel.FULL) {
            return // Respect user privacy preference
        }

        scope.launch {
            try {
                // An empty param map is stored as null. Otherwise every value is written as a
                // quoted string, e.g. {"a":"1","b":"x"}.
                val entity = AnalyticsEventEntity(
                    eventName = event.name,
                    eventData = event.toParams().takeIf { it.isNotEmpty() }
                        ?.entries?.joinToString(",", "{", "}") { (k, v) -> "\"$k\":\"$v\"" },
                    timestamp = System.currentTimeMillis(),
                    consentLevel = privacyManager.currentLevel.name
                )
                analyticsEventDao.insertEvent(entity)
            } catch (_: Exception) {
                // PII-safe: do not log the entity or event object here as it contains raw params
                // Silently swallow exceptions to avoid crashing the caller
            }
        }
    }

    /**
     * Convenience method to track an error occurrence.
     *
     * @param errorType the type/class of the error
     * @param errorCode a short code describing the error
     * @param context where the error occurred
     */
    fun logEvent(errorType: String, errorCode: String, context: String) {
        // Goes through track, so error events obey the same FULL-only consent gate.
        track(ErrorOccurred(errorType, errorCode, context))
    }

}
