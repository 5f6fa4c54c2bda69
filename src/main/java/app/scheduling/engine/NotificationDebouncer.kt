package app.scheduling.engine

import java.time.Instant

/**
 * Keeps non-critical notifications at least five minutes apart by moving trigger times later. Only
 * the latest time seen is tracked.
 */
class NotificationDebouncer {
    /**
     * Zero means nothing is recorded yet, and debounce skips the gap check then.
     */
    @Volatile
    private var lastNotificationTime: Long = 0L
    
    companion object {
        // Minimum gap between two non-critical notifications
        private const val MIN_GAP_MS = 300_000L
    }
    
    /**
     * Debounce a notification event.
     *
     * If the event is too close to the last notification, returns a delayed copy.
     * Otherwise, returns the original event unchanged.
     *
     * @param event The event to debounce
     * @return The event with adjusted triggerTime, or original if no debounce needed
     */
    @Synchronized
    fun debounce(event: ScheduleEvent): ScheduleEvent {
        // CRITICAL events always pass through
        if (event.priority == EventPriority.CRITICAL) {
            recordSentTime(event.triggerTime)
            return event
        }
        
        // If explicitly bypassing debouncer, pass through
        if (event.metadata["bypassDebouncer"]?.toBoolean() == true) {
            recordSentTime(event.triggerTime)
            return event
        }
        
        val timeSinceLast = event.triggerTime - lastNotificationTime
        // Only events from 30 seconds before to under 5 minutes after the last time are delayed;
        // older ones pass unchanged. Example: last at 10:00:00, event at 10:02:00 moves to
        // 10:05:00.
        val lastWasRecent = lastNotificationTime > 0L && timeSinceLast < MIN_GAP_MS && timeSinceLast > -30_000L
        
        if (lastWasRecent) {
            val newTriggerTime = lastNotificationTime + MIN_GAP_MS
            event.priority.name
            
            // Recording the delayed time makes the next event queue behind it, so a burst spreads
            // out five minutes apart.
            recordSentTime(newTriggerTime)
            return event.withTriggerTime(newTriggerTime)
        }
        
        // Time gap is sufficient, return unchanged
        recordSentTime(event.triggerTime)
        return event
    }
    
    /**
     * Record a notification send time (for debounce tracking).
     */
    @Synchronized
    fun recordSentTime(timestamp: Long) {
        // The time only moves forward, so an earlier trigger time never shortens the gap.
        if (timestamp > lastNotificationTime) {
            lastNotificationTime = timestamp
            Instant.ofEpochMilli(timestamp).toString()
        }
    }
}
