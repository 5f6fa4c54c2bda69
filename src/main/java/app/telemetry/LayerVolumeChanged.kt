/*
 * Analytics event layer_volume_changed with a layer, its new volume and elapsed journey
 * milliseconds.
 */
package app.telemetry

import analytics.events.AnalyticsEvent

data class LayerVolumeChanged(
    val layer: String,
    val newVolume: Float,
    val journeyElapsedMs: Long
) : AnalyticsEvent("layer_volume_changed")
