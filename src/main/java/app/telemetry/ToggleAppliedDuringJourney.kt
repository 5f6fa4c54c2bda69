/*
 * Analytics event passing "toggle_applied_during_journey" to AnalyticsEvent, comparing a toggle's
 * actual delay with its predicted ETA. Hand-written hashCode and toString replace the generated
 * ones.
 */
package app.telemetry

import analytics.events.AnalyticsEvent

data class ToggleAppliedDuringJourney(
  val actualDelayMs: Long,
  val predictedEtaMs: Long,
  val toggleName: String,
  val enabled: Boolean,
) : AnalyticsEvent("toggle_applied_during_journey") {

  // Hash and string form use the order toggleName, enabled, actualDelayMs, predictedEtaMs.
  override fun hashCode(): Int {
    // equals stays generated over these same four fields, so equal events still hash alike.
    var result = toggleName.hashCode()
    result = result * 31 + enabled.hashCode()
    result = result * 31 + actualDelayMs.hashCode()
    result = result * 31 + predictedEtaMs.hashCode()
    return result
  }

  override fun toString(): String =
    "ToggleAppliedDuringJourney(toggleName=$toggleName, enabled=$enabled, actualDelayMs=$actualDelayMs, predictedEtaMs=$predictedEtaMs)"
}
