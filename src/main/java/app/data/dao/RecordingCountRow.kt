/*
 * Pairs an affirmation id with the number of recordings counted for it.
 */
package app.data.dao

data class RecordingCountRow(
    val affirmationId: String,
    val recordingCount: Int,
)
