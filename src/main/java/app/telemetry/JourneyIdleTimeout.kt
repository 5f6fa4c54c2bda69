/*
 * Analytics event journey_idle_timeout, recording a session id and a position in milliseconds.
 */
package app.telemetry

import analytics.events.AnalyticsEvent

data class JourneyIdleTimeout(
    val sessionId: String,
    val positionMs: Long
) : AnalyticsEvent("journey_idle_timeout")
