package bundle

/**
 * Segment integrity expectation
 */
data class SegmentIntegrityExpectation(
    val segmentId: String,
    val checksumSha256: String?,
    val durationMs: Int,
    val filePath: String
)
