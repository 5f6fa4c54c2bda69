/*
 * One indexed part of a music track, and MusicPackValidator requires some part with isFullTrack
 * set.
 */
package bundle

data class MusicTrackPart(
    val partIndex: Int,
    val fileName: String,
    val fileSizeBytes: Long,
    val sha256: String,
    val durationMs: Long,
    val isFullTrack: Boolean,
)
