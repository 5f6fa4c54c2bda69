package app.telemetry

/**
 * A telemetry event type with the time it was recorded.
 */
data class TelemetryEvent(
    val atMillis: Long,
    val eventType: String,
    val alwaysOn: Boolean,
) {
    // Hashes in the order eventType, atMillis, alwaysOn.
    override fun hashCode(): Int =
        (eventType.hashCode() * 31 + atMillis.hashCode()) * 31 + alwaysOn.hashCode()

    /**
     * The printed prefix is Entry, not the class name.
     */
    override fun toString(): String =
        "Entry(eventType=$eventType, atMillis=$atMillis, alwaysOn=$alwaysOn)"
}
