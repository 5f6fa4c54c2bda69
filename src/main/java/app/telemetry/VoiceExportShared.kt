/*
 * Analytics event "voice_export_shared" recording format, affirmation count and referral-link
 * presence.
 */
package app.telemetry

import analytics.events.AnalyticsEvent

data class VoiceExportShared(
    val format: String,
    val affirmationCount: Int,
    val hasReferralLink: Boolean,
) : AnalyticsEvent("voice_export_shared")
