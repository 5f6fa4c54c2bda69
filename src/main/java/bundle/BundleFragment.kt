package bundle

/**
 * durationMs and sampleRate are Int, unlike the Long durations on MusicTrackPart.
 */
data class BundleFragment(
    val id: String,
    val voice: String,
    val affirmationId: String,
    val keyword: String,
    val filePath: String,
    val durationMs: Int,
    val sampleRate: Int,
) {
    /** The id under the name the validator read. */
    val fragmentId: String get() = id
}
