package app.client.config

/**
 * The features a flavor turns on (built by AppUtils.resolveFlavor, in this order). Nothing reads
 * the fields yet; their names are this file's.
 */
data class FeatureFlags(
    val socialSharing: Boolean,
    val backgroundMusic: Boolean,
    val journeys: Boolean,
    val voiceRecording: Boolean,
    val alarms: Boolean,
    val trialDays: Int,
    val maxSessionMinutes: Int,
    val devMenu: Boolean,
)
