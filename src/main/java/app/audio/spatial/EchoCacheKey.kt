package app.audio.spatial

/** What a processed echo depends on: its decay and damping, the source's length and the source itself. */
data class EchoCacheKey(
    val decaySeconds: Float,
    val dampingHz: Float,
    val sampleCount: Int,
    val sourceId: String,
)
