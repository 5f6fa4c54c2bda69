package app.journey3

/** The earliest recording of an affirmation, as shown beside it in the list (built from RecordingBriefBatchRow). */
data class RecordingBrief(
    val recordingId: String,
    val durationMs: Int,
    val recordedAt: Long,
    val filePath: String,
)
