package app.recording2

/** Recorded affirmations of one category against its selectable total. */
data class CategoryRecordingProgress(
    val slug: String,
    val name: String,
    val emoji: String,
    val recordedCount: Int,
    val totalCount: Int,
    val ratio: Float,
)
