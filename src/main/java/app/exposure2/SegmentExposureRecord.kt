/*
 * Holds one user's exposure to a segment in a given voice, with play count and first and last play
 * times.
 */
package app.exposure2

data class SegmentExposureRecord(
    val userId: String,
    val segmentId: String,
    val voice: String,
    val lastPlayedAt: Long,
    val playCount: Int = 1,
    val firstHeardAt: Long
)
