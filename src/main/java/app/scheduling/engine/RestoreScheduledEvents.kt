/*
 * Re-registers each active stored event, sorting its id into restored, skipped or failed lists.
 * One timestamp is taken up front, so every event is judged against the same instant. Repeating
 * events are advanced to their next trigger and handed to RescheduleCoroutine. One-shot events
 * whose time has passed are marked MISSED, and future one-shot events go through
 * ScheduleSingleEvent. Errors are caught per event so one bad row does not stop the loop.
 */
package app.scheduling.engine

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RestoreScheduledEvents(
    private val engine: ScheduleEngine
) {
    suspend operator fun invoke(): RestoreResult {
        val now = System.currentTimeMillis()
        val restored = mutableListOf<String>()
        val skipped = mutableListOf<String>()
        val failed = mutableListOf<Pair<String, String>>()

        try {
            val activeEvents = engine.scheduleDao.getAllActive()

            for (entity in activeEvents) {
                try {
                    // A stored repeat pattern whose converted ScheduleEvent has no adapter is
                    // counted as skipped, not failed.
                    if (entity.repeatPattern != null) {
                        val scheduleEvent = entity.toScheduleEvent()
                        val adapter = scheduleEvent.repeatPattern
                        if (adapter != null) {
                            // The next trigger is computed from the shared now, not from the
                            // entity's stored trigger time.
                            val next = adapter.nextTriggerAfter(now)
                            val result = withContext(Dispatchers.IO) {
                                RescheduleCoroutine(entity.id, next, engine)()
                            }
                            if (result is ScheduleResult.Success) {
                                restored.add(entity.id)
                            } else {
                                failed.add(entity.id to "Reschedule failed: $result")
                            }
                        } else {
                            skipped.add(entity.id)
                        }
                    } else if (entity.triggerTime <= now) {
                        // A past one-shot event is not fired late; it is marked MISSED and counted
                        // as skipped.
                        engine.scheduleDao.updateStatus(entity.id, EventStatus.MISSED)
                        skipped.add(entity.id)
                    } else {
                        val scheduleEvent = entity.toScheduleEvent()
                        val result = withContext(Dispatchers.IO) {
                            ScheduleSingleEvent(scheduleEvent, engine)()
                        }
                        if (result is ScheduleResult.Success) {
                            restored.add(entity.id)
                        } else {
                            failed.add(entity.id to "Schedule failed: $result")
                        }
                    }
                } catch (e: Exception) {
                    Log.e("ScheduleEngine", "Failed to restore event: ${entity.id}", e)
                    // An exception with no message is recorded with an empty reason.
                    failed.add(entity.id to (e.message ?: ""))
                }
            }
        } catch (e: Exception) {
            Log.e("ScheduleEngine", "Boot restoration failed", e)
            // Errors inside the loop are caught per event, so this is reached when loading the
            // active events throws. Any partial lists are dropped, and a single failure keyed
            // "ALL" is reported.
            return RestoreResult(emptyList(), emptyList(), listOf("ALL" to (e.message ?: "")))
        }

        return RestoreResult(restored, skipped, failed)
    }
}
