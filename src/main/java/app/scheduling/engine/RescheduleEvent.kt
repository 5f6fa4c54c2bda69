package app.scheduling.engine

import android.util.Log
import kotlinx.coroutines.CancellationException

/**
 * Reschedule an existing event.
 */
suspend fun ScheduleEngine.rescheduleEvent(
    eventId: String,
    newTriggerTime: Long
): ScheduleResult {
    // cancelEvent returns false rather than throwing, and its result is ignored here. The updated
    // event is scheduled even when cancelling did nothing.
    return try {
        // Find existing event
        val existingEntity = scheduleDao.getById(eventId)
            ?: return ScheduleResult.Error(eventId, "Event not found")

        val existingEvent = existingEntity.toDomain()

        // Create new event with updated trigger time
        val updatedEvent = existingEvent.withTriggerTime(newTriggerTime)

        // Cancel existing
        cancelEvent(eventId)

        // Schedule updated, putting the original back if that does not succeed
        val result = scheduleSingleEvent(updatedEvent)
        if (result !is ScheduleResult.Success) {
            scheduleSingleEvent(existingEvent)
        }
        result
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e("ScheduleEngine", "Failed to reschedule event: $eventId", e)
        ScheduleResult.Error(eventId, "Rescheduling failed: ${e.message}", e)
    }
}
