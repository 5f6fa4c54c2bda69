/*
 * Pairs a requested duration with its cycle count and projected duration, each labelled.
 */
package app.pipeline

data class DurationPreset(
    val requestedMs: Int,
    val label: String,
    val numCycles: Int,
    val projectedMs: Int,
    val projectedLabel: String
)
