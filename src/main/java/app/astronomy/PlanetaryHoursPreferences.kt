package app.astronomy

import java.time.ZoneId

/**
 * Configuration preferences for Planetary Hours calculations and notifications.
 *
 * Stores whether the feature is enabled, the timezone, notification settings,
 * a manually entered location and timezone, whether the GPS location is used,
 * and the last cached GPS coordinates.
 *
 * @property enabled Whether planetary hours calculation is enabled
 * @property timezone User's preferred timezone for display
 * @property notificationsEnabled Whether to send notifications for planetary hour changes
 * @property notificationPlanets List of planets to notify about
 * @property manualLatitude Manually-set latitude
 * @property manualLongitude Manually-set longitude
 * @property manualTimezone Manually-set timezone for manual location
 * @property useGpsLocation Whether to use GPS or manual location
 * @property cachedGpsLatitude Cached GPS latitude
 * @property cachedGpsLongitude Cached GPS longitude
 */
data class PlanetaryHoursPreferences(
    val enabled: Boolean = false,
    val timezone: ZoneId = ZoneId.systemDefault(),
    val notificationsEnabled: Boolean = false,
    val notificationPlanets: List<Any> = emptyList(),
    val manualLatitude: Double? = null,
    val manualLongitude: Double? = null,
    val manualTimezone: ZoneId? = null,
    val useGpsLocation: Boolean = false,
    val cachedGpsLatitude: Double? = null,
    val cachedGpsLongitude: Double? = null
)
