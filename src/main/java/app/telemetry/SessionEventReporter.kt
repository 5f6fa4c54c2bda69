/*
 * Turns each finished session record into one telemetry event: session_abandon with stop reason
 * and progress percentage when the session did not complete, or session_complete with cycle and
 * segment counts after today's playtime is stamped into daily activity. Both events carry tier and
 * paid state mapped from the cached subscription snapshot, and a failed snapshot read passes null
 * to the mapper.
 */
package app.telemetry

import app.billing.SubscriptionDetailsCache
import app.core.AppHelpers
import app.journey3.SessionRecord
import app.progress.sync.ActivityRecordLambda
import app.progress.sync.DailyActivityRepository
import app.progress.sync.DatabasePlaytimeUpdater
import app.pipeline.SessionRecordListener
import app.support.mapSubscriptionState

class SessionEventReporter(
    private val eventPoster: Telemetry,
    private val dailyActivityRepository: DailyActivityRepository,
    private val subscriptionDetailsCache: SubscriptionDetailsCache,
) : SessionRecordListener {

    override suspend fun handle(sessionRecord: SessionRecord) {
        val (tier, paidState) = mapSubscriptionState(
            runCatching { subscriptionDetailsCache.readSnapshot() }.getOrNull()
        )

        if (!sessionRecord.wasCompleted) {
            // session_abandon: emitted when the journey stops before completing.
            val stopReason = sessionRecord.stopReason?.name ?: "unknown"
            // Integer division truncates, so 45,000 ms heard of 60,000 ms assembled gives "75". A
            // zero or negative assembled duration yields "0" instead of dividing by zero.
            val progressPct = if (sessionRecord.assembledDurationMs > 0) {
                (sessionRecord.listenDurationMs * 100L / sessionRecord.assembledDurationMs).toString()
            } else "0"
            eventPoster.trackEvent(
                "session_abandon",
                mapOf(
                    "journey_type" to sessionRecord.journeyType.name,
                    "duration_ms" to sessionRecord.listenDurationMs.toString(),
                    "stop_reason" to stopReason,
                    // progress_pct = listenDurationMs / assembledDurationMs × 100
                    "progress_pct" to progressPct,
                    "tier" to tier,
                    "paid_state" to paidState,
                ),
            )
            // Returning here keeps an abandoned session from stamping playtime or emitting
            // session_complete.
            return
        }

        // Stamp playtime into the daily activity on every completed session.
        // Errors are non-fatal.
        runCatching {
            val zoneId = java.time.ZoneId.systemDefault()
            // The day is taken in the device's default zone, so it follows the local calendar
            // date.
            val todayEpochDay = java.time.LocalDate.now(zoneId).toEpochDay()
            val nowMs = System.currentTimeMillis()
            // The cast throws if the source is another type. runCatching absorbs that and any
            // transaction failure, so session_complete is still posted.
            val updater = dailyActivityRepository.source as DatabasePlaytimeUpdater
            AppHelpers.executeInRoomTransaction(
                db = updater.database,
                function = ActivityRecordLambda(
                    playtimeUpdater = updater,
                    todayEpochDay = todayEpochDay,
                    nowMs = nowMs,
                ) as Function1<Any?, Any?>,
            )
        }

        eventPoster.trackEvent(
            "session_complete",
            mapOf(
                "journey_type" to sessionRecord.journeyType.name,
                "duration_ms" to sessionRecord.listenDurationMs.toString(),
                "cycles_completed" to sessionRecord.cyclesCompleted.toString(),
                "segments_heard" to sessionRecord.totalSegmentsHeard.toString(),
                "tier" to tier,
                "paid_state" to paidState,
            ),
        )
    }
}
