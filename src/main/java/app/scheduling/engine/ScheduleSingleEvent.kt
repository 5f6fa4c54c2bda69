/*
 * Decides when and how one event is registered with the engine. The budget check may reject the
 * event outright. Otherwise the event is debounced, may be moved out of a sleep window or past Do
 * Not Disturb, and is then dispatched by delay and priority. A successful dispatch is recorded
 * with the budget manager. The budget check uses the event's original trigger time, while the
 * record uses the final adjusted event.
 */
package app.scheduling.engine

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Multi-path dispatch: routes the event to the appropriate scheduling
 * mechanism based on repeat pattern, trigger delay, and priority.
 *
 * Decision tree:
 * 1. Before scheduling: budget gate, debounce, sleep optimization, DND check
 * 2. If repeating -> rescheduleRepeating()
 * 3. If delay < 5 min or CRITICAL/HIGH -> scheduleAlarm()
 * 4. If delay > 1 hour and NORMAL priority -> enqueueWork()
 * 5. Medium delays -> scheduleAlarm()
 */
class ScheduleSingleEvent(
    private val event: ScheduleEvent,
    private val scheduler: ScheduleEngine,
) {
    /**
     * Any exception from the steps below, other than cancellation, becomes a ScheduleError result
     * instead of propagating.
     */
    suspend operator fun invoke(): ScheduleResult { return try {
        val id = event.id
        val type = event.type
        val priority = event.priority
        // When this is false, the budget, sleep and DND steps are all bypassed and the debounced
        // event goes straight to dispatch.
        val needsNotification = scheduler.shouldUseAlarm(type)

        // --- Budget gate ---
        if (needsNotification &&
            !scheduler.budgetManager.allowNotification(
                priority,
                event.triggerTime,
            )
        ) {
            android.util.Log.w(
                "ScheduleEngine",
                "Notification budget exhausted, throttling: $id (priority=$priority)",
            )
            // A throttled event is returned here without being debounced or scheduled.
            return ScheduleResult.PolicyViolation(id)
        }

        // --- Debounce ---
        val debouncedEvent = scheduler.debouncer.debounce(event)

        // --- Sleep cycle optimization ---
        val adjustedEvent =
            if (needsNotification &&
                priority in
                listOf(
                    EventPriority.LOW,
                    EventPriority.NORMAL,
                )
            ) {
                val isSleep =
                    withContext(Dispatchers.IO) {
                        SleepWindowCheck(scheduler.sleepCycleOptimizer, debouncedEvent.triggerTime).isInSleepWindow()
                    }
                // The check is compared with true, so a null result is treated as outside the
                // sleep window. A null from the calculator also keeps the debounced time.
                if (isSleep == true) {
                    val moved =
                        withContext(Dispatchers.IO) {
                            RescheduleTimeCalculator(scheduler.sleepCycleOptimizer).calculate()
                        }
                    if (moved != null) {
                        debouncedEvent.withTriggerTime(moved)
                    } else {
                        debouncedEvent
                    }
                } else {
                    debouncedEvent
                }
            } else {
                debouncedEvent
            }

        // --- Respect system DND when possible ---
        val finalEvent =
            if (needsNotification && priority != EventPriority.CRITICAL) {
                val dndFilter =
                    try {
                        val notificationManager =
                            scheduler.contextProvider.context.getSystemService(
                                android.app.NotificationManager::class.java,
                            )
                        // A missing service, or an exception while reading it, yields null, which
                        // is treated as DND being off.
                        notificationManager?.currentInterruptionFilter
                    } catch (e: Exception) {
                        android.util.Log.w("ScheduleEngine", "Error checking DND status", e)
                        null
                    }
                // Any filter other than INTERRUPTION_FILTER_ALL is treated as DND being active.
                if (dndFilter != null && dndFilter != android.app.NotificationManager.INTERRUPTION_FILTER_ALL) {
                    // Next full hour, unless 07:00 today is still ahead
                    val nextHour = (System.currentTimeMillis() / 3_600_000L + 1) * 3_600_000L
                    // Only the hour and minute are replaced, so the seconds and nanoseconds of the
                    // current time carry over into the 07:00 target, which is in the system zone.
                    val systemDndEnd =
                        java.time.LocalDateTime.now()
                            .withHour(7)
                            .withMinute(0)
                            .atZone(java.time.ZoneId.systemDefault())
                            .toInstant()
                            .toEpochMilli()
                    // For example, at 05:30:12 local time the target is 07:00:12 today. At 22:15
                    // that time has passed, so the next epoch-hour boundary is used instead, which
                    // is 23:00 in whole-hour zones. The maxOf then keeps the event's own time if
                    // it is later.
                    val nextTrigger =
                        if (System.currentTimeMillis() <
                            systemDndEnd
                        ) {
                            systemDndEnd
                        } else {
                            nextHour
                        }
                    // This replaces any earlier sleep-adjusted time computed above.
                    adjustedEvent.withTriggerTime(maxOf(nextTrigger, adjustedEvent.triggerTime))
                } else {
                    adjustedEvent
                }
            } else {
                adjustedEvent
            }

        // --- Multi-path dispatch ---
        val delay = finalEvent.triggerTime - System.currentTimeMillis()

        // The delay is measured from the clock after all adjustments. A past trigger gives a
        // negative delay and takes the short-delay path. For example, a NORMAL event two hours out
        // is enqueued as work. A LOW event at the same delay falls to the default alarm, and a
        // NORMAL event 30 minutes out also gets an alarm.
        val result =
            when {
                // Path 1: Repeating events
                finalEvent.repeatPattern != null -> {
                    // Repeating events are checked first, so their delay and priority never select
                    // a path.
                    scheduler.rescheduleRepeating(finalEvent)
                }
                // Path 2: Short delay or high priority
                delay < 300_000L ||
                    finalEvent.priority in
                    listOf(
                        EventPriority.CRITICAL,
                        EventPriority.HIGH,
                    )
                -> {
                    scheduler.scheduleAlarm(finalEvent)
                }
                // Path 3: Long delay, normal priority
                delay > 3_600_000L &&
                    finalEvent.priority == EventPriority.NORMAL
                -> {
                    scheduler.enqueueWork(finalEvent)
                }
                // Path 4: Default
                else -> {
                    scheduler.scheduleAlarm(finalEvent)
                }
            }

        // Only a successful dispatch is counted against the budget. The count is checked against
        // the final event's type and uses its adjusted trigger time and id.
        if (result is ScheduleResult.Success && scheduler.shouldUseAlarm(finalEvent.type)) {
            scheduler.budgetManager.recordNotification(
                finalEvent.triggerTime,
                finalEvent.priority,
                finalEvent.id,
            )
        }

        result
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation propagates instead of being reported as a
        // scheduling error.
        throw e
    } catch (e: Exception) {
        android.util.Log.e("ScheduleEngine", "Failed to schedule event: ${event.id}", e)
        ScheduleResult.Error(event.id, "Scheduling failed: ${e.message}", e)
    }
    }
}
