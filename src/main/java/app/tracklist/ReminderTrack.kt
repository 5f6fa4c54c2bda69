package app.tracklist

/**
 * Track item for reminder lists with special status handling
 */
data class ReminderTrack(
    val index: Int,
    val displayName: String,
    val isPlaying: Boolean,
    val transcriptionStatus: Affirmation = Affirmation.DEFAULT,
    val queuePosition: Int? = null,
    val isTranscriptionEnabled: Boolean = false
)
