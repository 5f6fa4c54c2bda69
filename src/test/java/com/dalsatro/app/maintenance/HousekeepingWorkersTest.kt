/*
 * Runs three housekeeping workers against the process's own databases. Each worker is created
 * through the application's workerFactory by class name, and its doWork is called directly inside
 * runBlocking instead of being enqueued. Each test seeds rows relative to the current clock, runs
 * one worker, expects Result.success and then checks which rows were kept, dropped or rolled up.
 * The stores last as long as the process, so the tests use their own ids, and the aggregation test
 * clears summaries first.
 */
package com.dalsatro.app.maintenance

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import app.scheduling.engine.EventStatus
import app.scheduling.engine.EventType
import app.telemetry.PrivacyLevel
import app.ui2.ApplicationComponentImpl
import com.dalsatro.app.FocusApplication
import com.dalsatro.app.analytics.AnalyticsAggregationWorker
import com.dalsatro.app.analytics.data.AnalyticsEventEntity
import com.dalsatro.app.scheduling.data.ScheduledEventEntity
import com.dalsatro.app.workers.ScheduleCleanupWorker
import com.velroren.sdk.android.data.db.ExposureEntryEntity
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.workerParameters

/** The housekeeping work the app schedules at start, each built by the app's worker factory. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class HousekeepingWorkersTest {
    @Test
    fun exposuresPastTheSevenDayWindowAreDropped() = runBlocking {
        val context = RuntimeEnvironment.getApplication() as FocusApplication
        val ledger = context.userDatabase.ledgerDao()
        val now = System.currentTimeMillis()
        // Every exposure shares sessionId ttl-1, so one query reads back whatever survives.
        fun exposure(id: String, at: Long) = ExposureEntryEntity(id = id, sessionId = "ttl-1", affirmationId = "aff_calm_001", voice = "PM", layer = "CONSCIOUS", timestamp = at)
        // 86,400,000 ms is one day: ttl-old sits eight days back, outside the seven-day window,
        // and ttl-new one day back, inside it.
        ledger.insertExposures(listOf(exposure("ttl-old", now - 8 * 86_400_000L), exposure("ttl-new", now - 86_400_000L)))

        // The cast throws if the factory builds anything other than a CoroutineWorker.
        val result = (context.workerFactory.createWorker(context, ExposureTtlWorker::class.java.name, workerParameters()) as CoroutineWorker).doWork()

        assertEquals(ListenableWorker.Result.success(), result)
        assertEquals(listOf("ttl-new"), ledger.getExposuresForSession("ttl-1").map { it.id })
    }

    @Test
    fun scheduleCleanupDropsOnlyCompletedEventsPastThirtyDays() = runBlocking {
        val context = RuntimeEnvironment.getApplication() as FocusApplication
        // The schedule DAO comes from the generated application component, cast to
        // ApplicationComponentImpl.
        val schedules = (BroadcastReceiverComponentManager.generatedComponent(context) as ApplicationComponentImpl).scheduleDao()
        val now = System.currentTimeMillis()
        fun event(id: String, daysAgo: Long, status: EventStatus) = ScheduledEventEntity(id = id, type = EventType.REMINDER,
            triggerTime = now - daysAgo * 86_400_000L, contentId = id, createdAt = now, scheduledAt = now, status = status)
        // The three rows separate the two conditions: done-old is completed and 40 days old,
        // missed-old is old but not completed, and done-new is completed but one day old. Only
        // done-old meets both.
        schedules.insertAll(listOf(event("done-old", 40, EventStatus.COMPLETED), event("missed-old", 40, EventStatus.MISSED), event("done-new", 1, EventStatus.COMPLETED)))

        val result = (context.workerFactory.createWorker(context, ScheduleCleanupWorker::class.java.name, workerParameters()) as CoroutineWorker).doWork()

        assertEquals(ListenableWorker.Result.success(), result)
        assertNull(schedules.getById("done-old"))
        // The two surviving rows prove that neither age alone nor completion alone triggers
        // deletion.
        assertNotNull(schedules.getById("missed-old"))
        assertNotNull(schedules.getById("done-new"))
    }

    @Test
    fun yesterdaysEventsAreRolledUpIntoItsSummary() = runBlocking {
        val context = RuntimeEnvironment.getApplication() as FocusApplication
        val component = BroadcastReceiverComponentManager.generatedComponent(context) as ApplicationComponentImpl
        // Consent is set to FULL before the run, matching the consentLevel stored on each event
        // below.
        component.privacyManagerProvider.get().setConsentLevel(PrivacyLevel.FULL, "test")
        val dao = component.analyticsEventDao()
        // The store is one per process: no summary yet for the day.
        dao.deleteAllSummaries()
        val yesterday = LocalDate.now().minusDays(1)
        // Noon keeps every timestamp well inside yesterday's local day in the system zone.
        val noon = yesterday.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        // Two starts and one completion, each with durationMs 600000.
        for (name in listOf("journey_started", "journey_started", "journey_completed"))
            dao.insertEvent(AnalyticsEventEntity(eventName = name, eventData = """{"durationMs":"600000"}""", timestamp = noon, consentLevel = "FULL"))

        val result = (context.workerFactory.createWorker(context, AnalyticsAggregationWorker::class.java.name, workerParameters()) as CoroutineWorker).doWork()

        assertEquals(ListenableWorker.Result.success(), result)
        // Summaries are keyed by LocalDate.toString(), the yyyy-MM-dd form. The !! fails the test
        // if no row was written.
        val summary = dao.getSummaryForDate(yesterday.toString())!!
        assertEquals(2, summary.journeyPlays)
        assertEquals(1, summary.journeyCompletions)
        // The total equals one event's duration, not the 1,800,000 ms sum over all three events.
        assertEquals(600_000L, summary.totalListenTimeMs)
    }
}
