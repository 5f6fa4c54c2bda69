/*
 * Carries one recording's id, length in milliseconds, creation time and file path.
 */
package app.data.dao

data class RecordingBriefRow(
    val recordingId: String,
    val durationMs: Int,
    val createdAt: Long,
    val filePath: String,
)
