/*
 * Checks two cleanup workers built by the app's worker factory. Each test puts one row into the
 * app's user database under an affirmation id the bundled catalog is not expected to hold. It then
 * runs one worker and checks that the row is gone.
 */
package com.dalsatro.app.workers

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import com.dalsatro.app.FocusApplication
import com.velroren.sdk.android.data.db.AffirmationExposureAggregateEntity
import com.velroren.sdk.android.data.db.UserOverrideEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.workerParameters

/**
 * Work that drops the user's data about affirmations the catalog no longer holds, built by the app's worker factory:
 * the weekly stats sanitisation the start schedules, and the reconcile a restore enqueues.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class CatalogCleanupWorkersTest {
    /**
     * The application Robolectric created for the test; both helpers and tests read its
     * workerFactory and userDatabase.
     */
    private val app = RuntimeEnvironment.getApplication() as FocusApplication

    /**
     * Builds the worker by class name with default parameters and blocks the calling thread until
     * doWork returns its Result.
     */
    private fun run(worker: Class<*>) = runBlocking {
        (app.workerFactory.createWorker(app, worker.name, workerParameters()) as CoroutineWorker).doWork()
    }

    @Test
    fun statsSanitisationDropsCountsOfWithdrawnAffirmations() = runBlocking {
        val ledger = app.userDatabase.ledgerDao()
        // An aggregate for user "local" with 4 heard and 4 total exposures, so its removal shows
        // in the id list below.
        ledger.upsertAggregate(AffirmationExposureAggregateEntity(userId = "local", affirmationId = "aff_withdrawn_9", consciousHeardCount = 4, totalExposureCount = 4))

        assertEquals(ListenableWorker.Result.success(), run(StatsSanitisationWorker::class.java))
        // Only membership is checked, so aggregates for other ids may remain.
        assertFalse("aff_withdrawn_9" in ledger.getAggregateAffirmationIds("local"))
    }

    @Test
    fun reconcileAfterARestoreDropsSettingsOfAffirmationsTheCatalogLacks() = runBlocking {
        val users = app.userDatabase.userDao()
        // A per-affirmation override with a non-default weight, stored for an id the catalog
        // lacks.
        users.insertOverride(UserOverrideEntity(userId = "local", affirmationId = "aff_from_older_catalog", frequencyWeight = 2f))

        assertEquals(ListenableWorker.Result.success(), run(CatalogReconcileWorker::class.java))
        // A null lookup means the reconcile deleted the override rather than resetting it.
        assertNull(users.getOverride("local", "aff_from_older_catalog"))
    }
}
