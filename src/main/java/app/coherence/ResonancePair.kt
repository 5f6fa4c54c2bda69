package app.coherence

/**
 * A fragment that resonates with an affirmation through the words they share.
 */
data class ResonancePair(
    val fragmentId: String,
    val sharedWords: List<String>,
    val resonanceDepth: Float
)
