package app.journey3

/**
 * A recording made by a user, with its level-matching data.
 */
data class UserRecording(
    val id: String,
    val userId: String,
    val affirmationId: String?,
    val customText: String?,
    val perspective: Perspective,
    val filePath: String,
    val durationMs: Int?,
    val createdAt: Long?,
    val rmsDb: Float? = null,
    val peakDb: Float? = null,
    val gainAdjustmentDb: Float? = null,
    val sampleRate: Int? = null,
    val overrideActive: Boolean = true,
    val kind: String = "affirmation",
) {
    /** The recording's id under the name the repositories use. */
    val recordingId: String get() = id
}
