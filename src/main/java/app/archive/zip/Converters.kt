package app.archive.zip

import app.scheduling.engine.EventPriority
import app.scheduling.engine.EventStatus
import app.scheduling.engine.EventType

/**
 * Room type converters for the scheduled_events table (ScheduleDaoImpl): each enum is stored as its
 * constant's name, and each read inverts the write.
 */
class Converters {
    fun fromEventType(type: EventType): String = type.name

    fun toEventType(value: String): EventType = EventType.valueOf(value)

    fun fromEventPriority(priority: EventPriority): String = priority.name

    fun toEventPriority(value: String): EventPriority = EventPriority.valueOf(value)

    fun fromEventStatus(status: EventStatus): String = status.name

    fun toEventStatus(value: String): EventStatus = EventStatus.valueOf(value)
}
