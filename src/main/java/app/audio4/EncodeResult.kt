package app.audio4

/**
 * Immutable summary of one encoding: output size, codec name, duration and compression ratio.
 */
data class EncodeResult(
    val sizeBytes: Int,
    val codec: String,
    val durationMs: Long,
    val compressionRatio: Float,
)
