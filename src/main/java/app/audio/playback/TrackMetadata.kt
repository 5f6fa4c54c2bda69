/*
 * Per-track metadata with defaults for encryption tier, content source, duration and position,
 * plus an open extras map.
 */
package app.audio.playback

import app.audio.EncryptionTier
import app.audio.ItemSource

/**
 * Track Metadata - Additional information about a track.
 */
data class TrackMetadata(
    val encryptionTier: EncryptionTier = EncryptionTier.NONE,
    val contentSource: ItemSource = ItemSource.BUNDLED_INFLUENCER,
    val duration: Long = 0L,             // Duration
    val position: Long = 0L,             // Current position
    val extras: Map<String, Any?> = emptyMap()  // Extensible metadata
) {
    /**
     * Replaces the generated data class text, so the printed form starts with Metadata rather than
     * TrackMetadata.
     */
    override fun toString(): String =
        "Metadata(encryptionTier=$encryptionTier, contentSource=$contentSource, duration=$duration, position=$position, extras=$extras)"
}
