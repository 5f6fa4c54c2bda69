/*
 * Holds the outcome of one runtime decode-speed probe, including both tiers, timings, throughput,
 * flags and reason.
 */
package app.audio4

import app.journey3.DeviceTier

data class RuntimeTierProbeResult(
    val staticTier: DeviceTier,
    val effectiveTier: DeviceTier,
    val probeDecodeMs: Long,
    val probeSegmentDurationMs: Long,
    val throughputRatio: Double,
    val wasDowngraded: Boolean,
    val isDegraded: Boolean,
    val reason: String,
)
