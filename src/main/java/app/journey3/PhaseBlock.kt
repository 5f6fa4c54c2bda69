package app.journey3

/**
 * One block of a journey's phase plan: its place in the template, whether it carries the user's
 * internal (voiced) affirmations or external content, where it starts, how long it runs, and the
 * phase and intensity of its template spec.
 */
data class PhaseBlock(
    val index: Int,
    val type: BlockType,
    val startMs: Int,
    val durationMs: Int,
    val phaseAffinity: JourneyPhase,
    val intensity: Float,
)
