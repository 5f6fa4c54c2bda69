/*
 * Analytics event social_trial_activated with platform, trust level and trial length in days.
 */
package app.telemetry

import analytics.events.AnalyticsEvent

data class SocialTrialActivated(
    val platform: String,
    val trustLevel: String,
    val trialDays: Int
) : AnalyticsEvent("social_trial_activated")
