/*
 * Analytics event "subscription_changed" recording the tier before and after.
 */
package app.telemetry

import analytics.events.AnalyticsEvent

data class SubscriptionChanged(
    val fromTier: String,
    val toTier: String,
) : AnalyticsEvent("subscription_changed")
