/*
 * Runs one scheduled event for a broadcast that was deferred with goAsync. It loads the event row
 * through the receiver's scheduleDao and marks it EXECUTING. It then passes it to the receiver's
 * handler for its EventType, and finally either reschedules it through the receiver's
 * scheduleEngine or marks it COMPLETED. Each path that returns, or that catches an Exception,
 * calls pendingResult.finish(), which releases the deferred broadcast.
 */
package app.scheduling.engine

import android.content.BroadcastReceiver
import android.content.Context
import com.dalsatro.app.scheduling.ScheduleEventReceiver

/**
 * Event dispatch task for coroutine execution.
 *
 * @param receiver Parent ScheduleEventReceiver for dependencies
 * @param eventId Event identifier
 * @param pendingResult BroadcastReceiver pending result
 * @param eventType Event type
 * @param context Receiver context
 * @param contentId Content identifier for handlers
 */
class EventDispatchTask(
    private val receiver: ScheduleEventReceiver,
    private val eventId: String,
    private val pendingResult: BroadcastReceiver.PendingResult,
    private val eventType: EventType,
    private val context: Context,
    private val contentId: String
) {

    suspend fun run() {
        try {
            // The row is read first, so a missing event ends the broadcast before any status
            // change or handler call.
            val eventEntity = receiver.scheduleDao.getById(eventId)
            if (eventEntity == null) {
                android.util.Log.w("ScheduleEventReceiver", "Event not found: $eventId")
                pendingResult.finish()
                return
            }

            // Mark as executing
            receiver.scheduleDao.updateStatus(eventId, EventStatus.EXECUTING)

            // Dispatch to type-specific handler
            when (eventType) {
                // Handlers get the content id given to this task, not a value read from the row.
                app.scheduling.engine.EventType.ALARM -> receiver.handleAlarm(context, eventId, contentId)
                // REMINDER and NUDGE share one handler, which tells them apart by the eventType
                // argument.
                app.scheduling.engine.EventType.REMINDER, app.scheduling.engine.EventType.NUDGE -> receiver.handleNotification(context, eventId, contentId, eventType)
                app.scheduling.engine.EventType.VOICE_NOTE -> receiver.handleVoiceNote(context, eventId, contentId)
                app.scheduling.engine.EventType.USER_AFFIRMATION -> receiver.handleUserAffirmation(context, eventId, contentId)
                // Both sync types share one handler, which receives the type to tell them apart.
                app.scheduling.engine.EventType.JOURNEY_SYNC, app.scheduling.engine.EventType.BACKGROUND_SYNC -> receiver.handleBackgroundSync(context, eventId, contentId, eventType)
                // Each EventType value has its own branch, so a new enum value needs a branch
                // here.
                app.scheduling.engine.EventType.CACHE_INVALIDATION -> receiver.handleCacheInvalidation(context, eventId)
                app.scheduling.engine.EventType.PRELOAD -> receiver.handlePreload(context, eventId)
            }

            // Handle repeating events
            if (eventEntity.repeatPattern != null) {
                val pattern = eventEntity.toDomain().repeatPattern
                // The row's raw repeatPattern only gates this block; the domain conversion can
                // still give null, so it is checked again.
                if (pattern != null) {
                    // The next trigger is passed to adjustTimestamp from the wall-clock time at
                    // dispatch, not from the event's stored trigger time.
                    val nextTrigger = pattern.adjustTimestamp(System.currentTimeMillis())

                    // Reschedule with next trigger time in IO context
                    val engine = receiver.scheduleEngine
                    // Rescheduling runs on Dispatchers.IO, and a repeating event is never marked
                    // COMPLETED by this method.
                    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                        engine.rescheduleEvent(eventId, nextTrigger)
                    }
                }
            } else {
                // Mark one-time event as completed
                receiver.scheduleDao.updateStatus(eventId, EventStatus.COMPLETED)
            }

            pendingResult.finish()
        } catch (e: Exception) {
            // This also catches CancellationException, because it is an Exception, as well as
            // failures from the dao, the handlers and rescheduling.
            android.util.Log.e("ScheduleEventReceiver", "Failed to handle event: $eventId", e)
            try {
                // try/finally makes sure finish runs even if writing FAILED throws; that exception
                // then leaves run.
                receiver.scheduleDao.updateStatus(eventId, EventStatus.FAILED)
            } finally {
                pendingResult.finish()
            }
        }
    }
}
