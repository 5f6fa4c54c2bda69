/*
 * Describes one fill item: its type, source affirmation and segment, length in milliseconds, and
 * optional transition score, harmony pair and quality.
 */
package app.pipeline

data class FillEntry(
    val type: String,
    val affirmationId: String,
    val segmentId: String,
    val durationMs: Int,
    val transitionScore: Float?,
    val harmonyPairId: String?,
    val quality: String?,
)
