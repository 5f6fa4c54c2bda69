/*
 * Holds the picked recording candidates and whether they were drawn from already-recorded
 * affirmations.
 */
package app.journey.data

/**
 * reRecordPool is true only when every accessible, non-excluded affirmation was already recorded.
 */
data class RecordingPickResult(
    val candidates: List<RecordingCandidate>,
    val reRecordPool: Boolean,
)
