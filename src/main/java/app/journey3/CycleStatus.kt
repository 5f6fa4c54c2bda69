package app.journey3

import app.audio.spatial.CrrfPattern

/**
 * Cycle status information, including the CRRF pattern in use.
 */
data class CycleStatus(
    val cycleIndex: Int,
    val totalCycles: Int,
    val crrfRole: CrrfRole,
    val crrfPattern: CrrfPattern = CrrfPattern.STANDARD,  // CRRF pattern being used
    val affirmationId: String,
    val affirmationText: String,
    val subliminalAffirmationIds: List<String>,
    val activeVoices: List<VoiceStatus>
)
