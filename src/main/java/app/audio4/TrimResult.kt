/*
 * Bundles a trimmed file's path with its duration and levels.
 */
package app.audio4

data class TrimResult(
    val filePath: String,
    val durationMs: Long,
    val peakDb: Float,
    val rmsDb: Float,
)
