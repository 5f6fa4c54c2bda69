/*
 * Analytics event gpu_animation_session reporting the backend, submitted and skipped frame counts,
 * and the last budget and variant.
 */
package app.telemetry

import analytics.events.AnalyticsEvent

data class GpuAnimationSession(
    val backend: String,
    val framesSubmitted: Long,
    val framesSkipped: Long,
    val lastBudget: String,
    val lastVariant: Int
) : AnalyticsEvent("gpu_animation_session")
