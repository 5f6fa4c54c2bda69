/*
 * Analytics event error_occurred, carrying an error's type, code and context strings.
 */
package app.telemetry

import analytics.events.AnalyticsEvent

data class ErrorOccurred(
    val errorType: String,
    val errorCode: String,
    val errorContext: String
) : AnalyticsEvent("error_occurred")
