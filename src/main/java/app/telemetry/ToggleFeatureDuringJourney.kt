/*
 * Analytics event "toggle_feature_during_journey": one toggle change with its ETA, buffer count
 * and elapsed time.
 */
package app.telemetry

import analytics.events.AnalyticsEvent

data class ToggleFeatureDuringJourney(
  val toggleName: String,
  val enabled: Boolean,
  val predictedEtaMs: Long,
  val bufferNuggetCount: Int,
  val journeyElapsedMs: Long,
) : AnalyticsEvent("toggle_feature_during_journey")
