/*
 * One journey phase's duration row, with label, milliseconds, fractional share and whether it was
 * reached.
 */
package app.ui.model

import app.journey3.JourneyPhase

data class PhaseDurationEntry(
    val phase: JourneyPhase,
    val label: String,
    val durationMs: Long,
    val fraction: Float,
    val wasReached: Boolean
)
