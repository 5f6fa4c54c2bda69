/*
 * Analytics event share_with_image that records only the format of the shared image.
 */
package app.telemetry

import analytics.events.AnalyticsEvent

data class ShareWithImage(val format: String) : AnalyticsEvent("share_with_image")
