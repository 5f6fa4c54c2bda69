package app.engagement

import app.retention.DisplaySurface
import app.retention.NudgeCategory

/**
 * Diagnostic record of a single engine pass.
 */
data class PassTrace(
    val trigger: ComputePriority,
    val result: PassStatus,
    val quietHours: Boolean,
    val candidates: List<NudgeCategory>,
    val winner: NudgeCategory?,
    val surface: DisplaySurface?,
    val delivered: NudgeCategory?,
    val durationMs: Long,
)
