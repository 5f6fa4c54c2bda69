/*
 * Analytics event passing "staggered_pipeline_health_sample" to AnalyticsEvent; data-class
 * equality covers all seven counters and state.
 */
package app.telemetry

import analytics.events.AnalyticsEvent

data class StaggeredPipelineHealthSample(
  val pipelineState: String,
  val lookaheadGap: Int,
  val nuggetsReady: Int,
  val nuggetsTotal: Int,
  val nuggetsConsumed: Int,
  val starvationCount: Int,
  val starvationBudgetExhaustedCount: Long,
) : AnalyticsEvent("staggered_pipeline_health_sample")
