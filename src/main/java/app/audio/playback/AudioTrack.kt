package app.audio.playback

import app.core2.AlarmSource

/**
 * Audio Track - Representation of an audio track.
 */
data class AudioTrack(
    val id: String,                      // Unique track identifier
    val displayName: String,             // Human-readable track name
    val source: AlarmSource,             // Source (file or URI)
    val type: AudioTrackType,            // Track type
    val metadata: TrackMetadata          // Additional metadata
)
