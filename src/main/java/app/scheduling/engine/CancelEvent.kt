package app.scheduling.engine

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Cancel an event: its alarm, its work and its stored entry.
 */
suspend fun ScheduleEngine.cancelEvent(eventId: String): Boolean = withContext(Dispatchers.IO) {
    try {
        val entity = scheduleDao.getById(eventId)
        // An unknown id returns false and cancels nothing.
        if (entity == null) {
            Log.w("ScheduleEngine", "Event not found: $eventId")
            return@withContext false
        }

        cancelAlarm(eventId)
        workManagerLazy.value.cancelAllWorkByTag(eventId)

        // cancelAlarm and cancelAllWorkByTag run first, so they happen even when no row is deleted.
        scheduleDao.deleteById(eventId) > 0
    } catch (e: Exception) {
        Log.e("ScheduleEngine", "Failed to cancel event: $eventId", e)
        false
    }
}
