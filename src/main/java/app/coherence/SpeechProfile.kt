package app.coherence

/**
 * SpeechProfile — a set of links spoken with a given stance.
 */
data class SpeechProfile(
    val links: Set<Flag>,
    val stance: Level
)
