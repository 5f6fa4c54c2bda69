package app.audio.playback

/**
 * Title and duration of the loaded track (ReminderFlowMapper mode 10); title is null with no track.
 */
data class MetadataSnapshot(
    val title: String?,
    val durationMs: Long
)
