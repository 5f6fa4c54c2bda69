package app.journey3

/**
 * A timeline event still ahead of the playback position, as the journey status lists it: the
 * event's own fields plus the time left until it fires ([remainingDisplay] is "m:ss").
 */
data class QueuedEvent(
    val id: String,
    val type: EventType,
    val displayName: String,
    val description: String,
    val testerDescription: String,
    val triggerMs: Long,
    val remainingMs: Long,
    val remainingDisplay: String,
    val perceptualLayer: PerceptualLayer,
    val canSkipTo: Boolean,
)
