package com.dalsatro.app.workers

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import com.dalsatro.app.FocusApplication
import com.velroren.sdk.android.data.db.UserOverrideEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.workerParameters

/** The reconcile a restore enqueues, built by the app's worker factory: restored settings of affirmations this catalog lacks go. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class CatalogReconcileWorkerTest {
    @Test
    fun restoredOverrideOfAnAffirmationTheCatalogLacksIsDropped() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as FocusApplication
        val users = app.userDatabase.userDao()
        users.insertOverride(UserOverrideEntity(userId = "local", affirmationId = "aff_from_older_catalog", frequencyWeight = 2f))

        val result = (app.workerFactory.createWorker(app, CatalogReconcileWorker::class.java.name, workerParameters()) as CoroutineWorker).doWork()

        assertEquals(ListenableWorker.Result.success(), result)
        assertNull(users.getOverride("local", "aff_from_older_catalog"))
    }
}
