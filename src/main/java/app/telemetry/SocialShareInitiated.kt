/*
 * Analytics event social_share_initiated noting the share platform and the message tier.
 */
package app.telemetry

import analytics.events.AnalyticsEvent

data class SocialShareInitiated(
    val platform: String,
    val messageTier: String
) : AnalyticsEvent("social_share_initiated")
