package app.scheduling.engine

/**
 * Record of a single notification for budget tracking.
 */
data class NotificationRecord(
    val timestamp: Long,
    val priority: EventPriority,
    val eventId: String
)
