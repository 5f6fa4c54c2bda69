package com.dalsatro.app.workers

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import com.dalsatro.app.FocusApplication
import com.velroren.sdk.android.data.db.AffirmationExposureAggregateEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.workerParameters

/** The weekly stats repair the app's start schedules, built by the app's worker factory. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class StatsSanitisationWorkerTest {
    @Test
    fun statsSanitisationDropsCountsOfAffirmationsTheCatalogNoLongerHolds() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as FocusApplication
        val ledger = app.userDatabase.ledgerDao()
        ledger.upsertAggregate(AffirmationExposureAggregateEntity(userId = "local", affirmationId = "aff_withdrawn_9", consciousHeardCount = 4, totalExposureCount = 4))

        val result = (app.workerFactory.createWorker(app, StatsSanitisationWorker::class.java.name, workerParameters()) as CoroutineWorker).doWork()

        assertEquals(ListenableWorker.Result.success(), result)
        assertFalse("aff_withdrawn_9" in ledger.getAggregateAffirmationIds("local"))
    }
}
