package app.circadian

import java.time.LocalTime

import app.content2.UserState

// ── Data classes ──

/**
 * Optimal emotional learning window.
 */
data class OptimalWindow(
    val startTime: LocalTime,
    val endTime: LocalTime,
    val phase: CircadianPhase,
    val confidence: Float, // 0.0-1.0
    val recommendedMoodTargets: List<UserState>
)
