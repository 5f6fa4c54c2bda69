/*
 * Turns ScheduleEvent values into platform schedules. Alarm paths register a PendingIntent
 * broadcast to ScheduleEventReceiver with AlarmManager, exact or inexact depending on priority and
 * metadata. Background paths enqueue a ScheduleEventWorker job with WorkManager. Each successful
 * path stores the event's shadow entity through scheduleDao.insert only after the platform call.
 * The PendingIntent request code is always event.id.hashCode(), which is how cancelAlarm later
 * finds the same alarm. The two content entry points convert a LocalDateTime in the device zone
 * into USER_AFFIRMATION events: scheduleContent goes straight to scheduleAlarm, while createEvent
 * goes through scheduleSingleEvent.
 */
package app.scheduling.engine

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.audio.ContentCategory
import app.context.AppContextHolder
import com.dalsatro.app.scheduling.ScheduleEventReceiver
import com.dalsatro.app.scheduling.ScheduleEventWorker
import com.dalsatro.app.scheduling.crypto.ScheduleEncryptionManager
import com.dalsatro.app.scheduling.data.ScheduleDao
import com.dalsatro.app.scheduling.routing.RoutingManifest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Schedules events through AlarmManager or WorkManager and persists them in [ScheduleDao].
 *
 * @param contextProvider Application context holder
 * @param scheduleDao Schedule persistence
 * @param routingManifest Audio routing
 * @param scheduleEncryptionManager Schedule encryption
 * @param budgetManager Notification budget
 * @param sleepCycleOptimizer Sleep cycle optimizer
 * @param debouncer Notification debouncer
 */
class ScheduleEngine(
    val contextProvider: AppContextHolder,
    val scheduleDao: ScheduleDao,
    val routingManifest: RoutingManifest,
    scheduleEncryptionManager: ScheduleEncryptionManager,
    val budgetManager: NotificationBudget,
    val sleepCycleOptimizer: SleepCycleOptimizer,
    val debouncer: NotificationDebouncer
) {
    // Lazy initialization
    val alarmManagerLazy: Lazy<AlarmManager> = lazy {
        // The system service is fetched on first access to the lazy value, not when the engine is
        // constructed, so the context only has to be ready by the first alarm call.
        val context = contextProvider.context
        context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }

    /**
     * WorkManager is resolved lazily from the same holder, on the first enqueueWork call.
     */
    val workManagerLazy: Lazy<WorkManager> = lazy { WorkManager.getInstance(contextProvider.context) }

    fun getAlarmManager(): AlarmManager = alarmManagerLazy.value

    /**
     * Route one event to AlarmManager or WorkManager ([ScheduleSingleEvent]).
     */
    suspend fun scheduleSingleEvent(event: ScheduleEvent): ScheduleResult = ScheduleSingleEvent(event, this)()

    /**
     * Schedule AlarmManager.
     */
    suspend fun scheduleAlarm(event: ScheduleEvent): ScheduleResult {
        // Check exact alarm permission (Android 12+ / API 31+)
        // Prevents SecurityException
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !getAlarmManager().canScheduleExactAlarms()) {
            // On API 31+ without the exact-alarm permission, the method returns before building an
            // intent or inserting a row, so nothing is stored. Below API 31 the && short-circuits
            // and the permission check is skipped.
            android.util.Log.w("ScheduleEngine", "SCHEDULE_EXACT_ALARM permission not granted")
            return ScheduleResult.PermissionDenied(event.id)
        }

        val context = contextProvider.context
        // Extras do not count when Android matches PendingIntents, so changing them does not
        // create a second alarm for the same id.
        val intent = Intent(context, ScheduleEventReceiver::class.java).apply {
            putExtra("event_id", event.id)
            putExtra("event_type", event.type.name)
            putExtra("content_id", event.contentId)
            putExtra("trigger_time", event.triggerTime)
        }

        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code, and AlarmManager cancels any earlier alarm for that PendingIntent.
        // Scheduling the same id again therefore moves the alarm instead of adding one.
        // FLAG_IMMUTABLE satisfies the mutability flag that API 31+ requires.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            event.id.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Events with planetary or synergy context need exact timing
        val isIntelligent = event.metadata.containsKey("planetaryContext") ||
                            event.metadata.containsKey("planetary_hours") ||
                            event.metadata.containsKey("planetaryHour") ||
                            (event.metadata["intelligentRouting"]?.contains("planetary", ignoreCase = true) == true) ||
                            (event.metadata["synergy"]?.isNotEmpty() == true)

        // Use exact alarm scheduling for critical events or Intelligent contexts
        when (event.priority) {
            // CRITICAL and HIGH are always exact and allowed while idle, whatever the metadata
            // says.
            EventPriority.CRITICAL, EventPriority.HIGH -> {
                getAlarmManager().setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    event.triggerTime,
                    pendingIntent
                )
            }
            else -> {
                // Use inexact alarms for non-critical events to save battery...
                // UNLESS it is an Intelligent event (Planetary context), where precision matters.
                if (isIntelligent) {
                    // Example: a MEDIUM event with metadata intelligentRouting = "Planetary-Hour"
                    // matches "planetary" ignoring case, so it lands here. A synergy value of ""
                    // does not count.
                    getAlarmManager().setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        event.triggerTime,
                        pendingIntent
                    )
                } else {
                    // A plain set alarm is inexact, so the system may batch or defer its delivery.
                    getAlarmManager().set(
                        AlarmManager.RTC_WAKEUP,
                        event.triggerTime,
                        pendingIntent
                    )
                }
            }
        }

        // The row is written only after the alarm is registered. If insert throws, the alarm stays
        // registered without a stored row.
        scheduleDao.insert(event.toShadowEntity())
        return ScheduleResult.Success(event.id)
    }

    /**
     * Enqueue WorkManager job.
     */
    suspend fun enqueueWork(event: ScheduleEvent): ScheduleResult {
        // Delay is measured from now, so an event 60,000 ms ahead gets delay 60000, and a past
        // trigger time gives zero or a negative value.
        val delay = event.triggerTime - System.currentTimeMillis()

        val data = workDataOf(
            "event_id" to event.id,
            "event_type" to event.type.name,
            "content_id" to event.contentId,
            "trigger_time" to event.triggerTime
        )

        // requiresNetwork (default true) maps to CONNECTED, and batteryConstraint (default true)
        // to battery-not-low. The event id tag lets WorkManager's tag queries or cancellation find
        // the job.
        val workRequest = OneTimeWorkRequestBuilder<ScheduleEventWorker>()
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(
                        if (event.requiresNetwork)
                            NetworkType.CONNECTED
                        else
                            NetworkType.NOT_REQUIRED
                    )
                    .setRequiresBatteryNotLow(event.batteryConstraint)
                    .build()
            )
            .setInputData(data)
            .addTag(event.id)
            .build()

        // This is a plain enqueue, not unique work, so calling it twice for one id queues two
        // requests.
        workManagerLazy.value.enqueue(workRequest)

        scheduleDao.insert(event.toShadowEntity())

        return ScheduleResult.Success(event.id)
    }

    /**
     * Reschedule repeating event.
     */
    suspend fun rescheduleRepeating(event: ScheduleEvent): ScheduleResult {
        // Only events that carry a repeatPattern are accepted; others throw before anything is
        // scheduled.
        if (event.repeatPattern == null) {
            throw IllegalArgumentException("Repeating event must have repeatPattern")
        }

        // Repeating events always go through scheduleAlarm, whatever their type, so they inherit
        // its permission check and priority rules. Results other than Success are returned
        // unchanged and not logged.
        return when (val result = scheduleAlarm(event)) {
            is ScheduleResult.Success -> {
                android.util.Log.d(
                    "ScheduleEngine",
                    "Rescheduled repeating event ${event.id} with pattern ${event.repeatPattern}"
                )
                result
            }
            else -> result
        }
    }

    /**
     * Cancel the alarm registered for the given event, if any.
     */
    internal fun cancelAlarm(eventId: String) {
        // Cancellation depends on rebuilding an intent with the same component and request code
        // used in scheduleAlarm.
        val context = contextProvider.context
        try {
            val intent = Intent(context, ScheduleEventReceiver::class.java)
            intent.putExtra("event_id", eventId)
            // With FLAG_NO_CREATE, getBroadcast returns null when no matching PendingIntent
            // exists, so cancelling an unknown id does nothing.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                eventId.hashCode(),
                intent,
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
            )
            if (pendingIntent != null) {
                getAlarmManager().cancel(pendingIntent)
                // Cancelling the PendingIntent as well means a later FLAG_NO_CREATE lookup for
                // this id returns null.
                pendingIntent.cancel()
            }
        } catch (e: Exception) {
            // Failures are logged and swallowed, so callers cannot see whether the cancel
            // happened.
            Log.e("ScheduleEngine", "Failed to cancel alarm: $eventId", e)
        }
    }

    /**
     * User-facing event types that are delivered through AlarmManager.
     */
    internal fun shouldUseAlarm(type: EventType): Boolean {
        // Returns true for these five user-facing types. The other types dispatched in
        // EventDispatchTask (JOURNEY_SYNC, BACKGROUND_SYNC, CACHE_INVALIDATION, PRELOAD) give
        // false.
        return listOf(
            EventType.REMINDER,
            EventType.VOICE_NOTE,
            EventType.NUDGE,
            EventType.ALARM,
            EventType.USER_AFFIRMATION
        ).contains(type)
    }

    /**
     * Schedule content for the given local time.
     */
    suspend fun scheduleContent(
        contentId: String,
        category: ContentCategory,
        time: LocalDateTime,
        metadata: Map<String, String>
    ): ScheduleResult = withContext(Dispatchers.IO) {
        // The local time is read in the device's default zone. For a time that falls in a
        // daylight-saving gap, java.time moves it later by the length of the gap.
        val triggerTime = time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        // A random UUID makes every call a new event. Because category is added with +, it
        // overrides any "category" key in the caller's metadata. Priority defaults to MEDIUM, so
        // the alarm is exact only when the metadata marks the event as planetary or synergy.
        val event = ScheduleEvent(
            id = UUID.randomUUID().toString(),
            type = EventType.USER_AFFIRMATION,
            triggerTime = triggerTime,
            contentId = contentId,
            metadata = metadata + ("category" to category.toString())
        )
        // This goes straight to scheduleAlarm and skips scheduleSingleEvent's routing, unlike
        // createEvent.
        scheduleAlarm(event)
    }

    /**
     * Schedule content under the caller's event id (the My Program screen's test tools) through the
     * policy of [scheduleSingleEvent], so metadata such as "bypassDebouncer" applies. Like
     * [scheduleContent], the event is a USER_AFFIRMATION carrying its category. True when scheduled.
     */
    suspend fun createEvent(
        eventId: String,
        category: ContentCategory,
        time: LocalDateTime,
        decisionCriteria: Map<String, String>
    ): Boolean {
        // The caller's id doubles as contentId, and the category entry overrides any "category"
        // key in decisionCriteria.
        val event = ScheduleEvent(
            id = eventId,
            type = EventType.USER_AFFIRMATION,
            triggerTime = time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
            contentId = eventId,
            metadata = decisionCriteria + ("category" to category.toString())
        )
        // Any result other than Success, such as PermissionDenied or PolicyViolation, becomes
        // false, and its details are dropped.
        return scheduleSingleEvent(event) is ScheduleResult.Success
    }
}
