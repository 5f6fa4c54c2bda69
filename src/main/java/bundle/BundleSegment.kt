package bundle

/** One audio segment entry from the bundle manifest. */
data class BundleSegment(
    val id: String,
    val affirmationId: String,
    val voice: String,
    val perspective: String,
    val filePath: String,
    val durationMs: Int,
    val sampleRate: Int,
    val format: String,
    val fileSizeBytes: Long?,
    val checksumSha256: String?,
    val voiceActorId: String?,
    val isPlaceholder: Boolean,
)
