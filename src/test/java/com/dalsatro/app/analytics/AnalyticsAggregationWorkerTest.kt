package com.dalsatro.app.analytics

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import app.telemetry.PrivacyLevel
import app.ui2.ApplicationComponentImpl
import com.dalsatro.app.FocusApplication
import com.dalsatro.app.analytics.data.AnalyticsEventEntity
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.workerParameters

/** The daily analytics roll-up the app schedules, built by the app's worker factory. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class AnalyticsAggregationWorkerTest {
    @Test
    fun yesterdaysEventsAreRolledUpIntoItsSummary() = runBlocking {
        val context = RuntimeEnvironment.getApplication() as FocusApplication
        val component = BroadcastReceiverComponentManager.generatedComponent(context) as ApplicationComponentImpl
        component.privacyManagerProvider.get().setConsentLevel(PrivacyLevel.FULL, "test")
        val dao = component.analyticsEventDao()
        // The store is one per process: no summary yet for the day.
        dao.deleteAllSummaries()
        val yesterday = LocalDate.now().minusDays(1)
        val noon = yesterday.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        for (name in listOf("journey_started", "journey_started", "journey_completed"))
            dao.insertEvent(AnalyticsEventEntity(eventName = name, eventData = """{"durationMs":"600000"}""", timestamp = noon, consentLevel = "FULL"))

        val result = (context.workerFactory.createWorker(context, AnalyticsAggregationWorker::class.java.name, workerParameters()) as CoroutineWorker).doWork()

        assertEquals(ListenableWorker.Result.success(), result)
        val summary = dao.getSummaryForDate(yesterday.toString())!!
        assertEquals(2, summary.journeyPlays)
        assertEquals(1, summary.journeyCompletions)
        assertEquals(600_000L, summary.totalListenTimeMs)
    }
}
