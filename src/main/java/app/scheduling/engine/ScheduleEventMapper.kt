package app.scheduling.engine

import app.affirmation.core.TimingSchedule
import com.dalsatro.app.scheduling.data.ScheduledEventEntity
import org.json.JSONObject

/**
 * Maps a [ScheduleEvent] to the row that [com.dalsatro.app.scheduling.data.ScheduleDao] keeps of it and back.
 * The repeat pattern is stored as text ("daily:H:M", "interval:MS", "weekly:D,D:H:M"), metadata as a JSON object.
 */
fun ScheduleEvent.toShadowEntity(now: Long = System.currentTimeMillis()): ScheduledEventEntity =
    ScheduledEventEntity(
        id = id, type = type, triggerTime = triggerTime, contentId = contentId,
        repeatPattern = repeatPattern?.let(::encodeRepeatPattern), requiresNetwork = requiresNetwork,
        batteryConstraint = batteryConstraint, priority = priority, clientId = clientId,
        metadata = JSONObject(metadata).toString(), createdAt = now, scheduledAt = now
    )

fun ScheduledEventEntity.toDomain(): ScheduleEvent {
    val json = JSONObject(metadata)
    return ScheduleEvent(
        id = id, type = type, triggerTime = triggerTime, contentId = contentId,
        repeatPattern = repeatPattern?.let(::decodeRepeatPattern), requiresNetwork = requiresNetwork,
        batteryConstraint = batteryConstraint, priority = priority, clientId = clientId,
        metadata = json.keys().asSequence().associateWith { json.getString(it) }
    )
}

fun encodeRepeatPattern(pattern: TimingSchedule): String = when (pattern) {
    is DailyTime -> "daily:${pattern.hour}:${pattern.minute}"
    is IntervalSchedule -> "interval:${pattern.intervalMs}"
    is Weekly -> "weekly:${pattern.daysOfWeek.sorted().joinToString(",")}:${pattern.hour}:${pattern.minute}"
    else -> throw IllegalArgumentException("Unknown repeat pattern: $pattern")
}

/** Null for a text that names no known pattern, so the event is treated as one-time. */
fun decodeRepeatPattern(text: String): TimingSchedule? {
    val parts = text.split(":")
    return when (parts[0]) {
        "daily" -> DailyTime(parts[1].toInt(), parts[2].toInt())
        "interval" -> IntervalSchedule(parts[1].toLong())
        "weekly" -> Weekly(parts[1].split(",").map { it.toInt() }.toSet(), parts[2].toInt(), parts[3].toInt())
        else -> null
    }
}
