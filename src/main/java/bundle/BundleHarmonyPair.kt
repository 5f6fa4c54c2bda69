package bundle

/**
 * checksumSha256 and fileSizeBytes are optional. Every other field is required.
 */
data class BundleHarmonyPair(
    val id: String,
    val voiceA: String,
    val voiceB: String,
    val affirmationId: String,
    val filePath: String,
    val durationMs: Int,
    val quality: String,
    val sampleRate: Int,
    val checksumSha256: String?,
    val fileSizeBytes: Long?,
) {
    /** The id under the name the validator read. */
    val pairId: String get() = id
}
