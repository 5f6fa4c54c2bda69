package app.journey4

/**
 * The state of the saved journey's audio blend that SavedJourneyManager publishes: idle, being prepared
 * (with the cycles done so far), ready to play from a file, or being prepared again while the last
 * ready blend is kept as a fallback.
 */
sealed interface BlendState

object IdleBlendState : BlendState

/** A blend being prepared after a reset, with no earlier blend to fall back to. */
data class ErrorBlendState(val completed: Int, val total: Int) : BlendState

/** A blend being prepared. */
data class ActiveBlendState(val completed: Int, val total: Int) : BlendState

/** A blend being prepared again; [path] and [durationMs] are the last ready blend, kept as the fallback. */
data class PendingBlendState(val completed: Int, val total: Int, val durationMs: Long, val path: String) : BlendState

data class ReadyBlendState(val path: String, val durationMs: Long) : BlendState
