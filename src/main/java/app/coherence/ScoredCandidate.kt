package app.coherence

/**
 * Equality includes score and reason, so two entries sharing an id can differ.
 */
data class ScoredCandidate(val id: String, val score: Float, val reason: String)
