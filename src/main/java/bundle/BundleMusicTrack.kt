package bundle

/** Parsed music track from a music_pack bundle. */
data class BundleMusicTrack(
    val trackId: String,
    val displayName: String,
    val productDisplayName: String?,
    val catalogBundleRef: String?,
    val description: String?,
    val format: String,
    val sampleRate: Int,
    val totalDurationMs: Long,
    val parts: List<MusicTrackPart>,
    val loopPointMs: Long,
    val crossfadeMs: Int,
    val defaultVolumeDb: Float,
    val entitlement: String?,
)
