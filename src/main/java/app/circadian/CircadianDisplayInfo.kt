package app.circadian

import java.time.LocalTime

// ── Data classes ──

/**
 * Display-friendly circadian information for the UI.
 */
data class CircadianDisplayInfo(
    val phase: CircadianPhase,
    val emoji: String,
    val label: String,
    val bestFor: String,
    val phaseStart: LocalTime,
    val phaseEnd: LocalTime,
    val wakeTime: LocalTime,
    val sleepTime: LocalTime,
    val dayProgress: Float // 0.0 = wake, 1.0 = sleep
)
