package app.retention

/** Emitted when a recording is saved. */
data class RecordingSaved(
    val affirmationId: String,
    override val timestampMs: Long = System.currentTimeMillis(),
) : TimestampedEvent
