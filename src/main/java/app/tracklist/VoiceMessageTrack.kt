package app.tracklist

/**
 * Track item for voice message lists
 */
data class VoiceMessageTrack(
    val index: Int,
    val displayName: String,
    val isPlaying: Boolean
)
