/*
 * Holds one recording's id, duration in milliseconds, creation time and file path, alongside an
 * affirmation id.
 */
package app.data.dao

data class RecordingBriefBatchRow(
    val affirmationId: String,
    val recordingId: String,
    val durationMs: Int,
    val createdAt: Long,
    val filePath: String,
)
