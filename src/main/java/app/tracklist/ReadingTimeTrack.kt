package app.tracklist

/**
 * Track item for reading time lists
 */
data class ReadingTimeTrack(
    val index: Int,
    val displayName: String,
    val isPlaying: Boolean
)
