/*
 * Describes one background-music track: its catalog text, credits, licence, tier gate, file
 * details and playback settings. Most fields have defaults, so catalog entries set only the values
 * they change. getDisplayTitle chooses which title to show.
 */
package app.backgroundmusic

import app.billing.SubscriptionTier

data class BackgroundMusicTrack(
    val trackId: String,
    val displayName: String,
    val description: String,
    val longDescription: String,
    val artist: SoundscapeArtist? = null,
    val moods: List<Category> = emptyList(),
    val category: BonusSubject,
    val rights: TrackRights? = null,
    val tierGate: SubscriptionTier = SubscriptionTier.FREE,
    val durationMs: Long,
    val previewDurationMs: Long = 30000L,
    val format: String = "flac",
    val fileSizeBytes: Long,
    val sha256: String = "",
    val isPreinstalled: Boolean = true,
    val cdnUrl: String? = null,
    val loopPointMs: Long = 0L,
    val crossfadeMs: Int = 2000,
    val defaultVolumeDb: Float = -12f,
    val parts: List<String> = emptyList(),
    val sortOrder: Int,
    val isActive: Boolean,
    val productDisplayName: String?,
    val tags: List<String> = emptyList(),
    val vbmBreathBpm: Float? = null,
    val vbmDownbeatOffsetMs: Long = 0L,
    val vbmTempoLockEnabled: Boolean = false,
    val spatialMode: DeviceTier = DeviceTier.STEREO,
    val spatialAzimuth: Float = 0f,
    val spatialElevation: Float = 0f,
    val spatialDistance: Float = 1f,
    val orbitalPeriodSeconds: Float = 0f,
    val stereoWidth: Float = 1.2f,
) {
    /**
     * productDisplayName wins when it is not null; for example, "background-music" shows "Sirius
     * Odyssey" rather than "BG".
     */
    fun getDisplayTitle(): String = productDisplayName ?: displayName
}
