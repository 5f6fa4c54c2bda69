package app.journey3

/**
 * A single audio file in the library (the atomic unit a placement points at).
 */
data class Segment(
    val id: String,
    val affirmationId: String,
    val voice: ReferenceVoice,
    val perspective: Perspective,
    val filePath: String,
    val durationMs: Int,
    val sampleRate: Int,
    val format: String,
    val fileSizeBytes: Long?,
    val checksumSha256: String?,
    val locale: String = "en",
    val semanticKey: String? = null,
    val pitchDropSemitones: Float = 0f,
    val isPlaceholder: Boolean = false,
) {
    /** The spatial engines' name for [id]. */
    val segmentId: String get() = id
}
