package app.retention

/** Emitted when a journey begins playback. */
data class JourneyStart(
    val journeyId: String,
    override val timestampMs: Long = System.currentTimeMillis(),
) : TimestampedEvent
