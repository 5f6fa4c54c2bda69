package app.scheduling.engine

import app.affirmation.core.TimingSchedule

/**
 * Scheduled event model.
 *
 * @property id Unique event identifier
 * @property type Event type
 * @property triggerTime Unix timestamp (milliseconds)
 * @property contentId Associated content identifier
 * @property repeatPattern Optional repeat pattern (null for one-time events)
 * @property requiresNetwork Whether network connectivity is required
 * @property batteryConstraint Whether to defer if battery is low
 * @property priority Event priority for alarm scheduling
 * @property clientId Client identifier for token bucket limiting
 * @property metadata Additional event metadata
 */
data class ScheduleEvent(
    val id: String,
    val type: EventType,
    val triggerTime: Long,
    val contentId: String,
    val repeatPattern: TimingSchedule? = null,
    val requiresNetwork: Boolean = true,
    val batteryConstraint: Boolean = true,
    val priority: EventPriority = EventPriority.MEDIUM,
    val clientId: String = "default",
    val metadata: Map<String, String> = emptyMap()
) {
    /**
     * Create copy with updated trigger time.
     */
    fun withTriggerTime(newTriggerTime: Long): ScheduleEvent {
        // copy keeps id and every other field. Because the alarm request code is derived from id,
        // scheduling the result replaces the existing alarm rather than adding one.
        return copy(triggerTime = newTriggerTime)
    }
}
