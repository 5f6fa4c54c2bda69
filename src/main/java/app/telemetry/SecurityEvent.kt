/*
 * Analytics event security_event pairing a type string with details.
 */
package app.telemetry

import analytics.events.AnalyticsEvent

data class SecurityEvent private constructor(
    val type: String,
    val details: String
) : AnalyticsEvent("security_event") {
    /**
     * Public entry point that fixes type to clock_drift, since the two-argument constructor is
     * private.
     */
    constructor(details: String) : this("clock_drift", details)
}
