package app.progress

/** Phase-level completion data. */
data class PhaseCompletionItem(
    val phaseName: String,
    val completionPercent: Int
)
