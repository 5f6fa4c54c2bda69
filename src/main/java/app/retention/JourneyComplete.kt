package app.retention

/** Emitted when a journey completes. */
data class JourneyComplete(
    val journeyId: String,
    override val timestampMs: Long = System.currentTimeMillis(),
) : TimestampedEvent
