package com.dalsatro.app.maintenance

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import com.dalsatro.app.FocusApplication
import com.velroren.sdk.android.data.db.ExposureEntryEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.workerParameters

/** The daily exposure pruning the app schedules, built by the app's worker factory. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class ExposureTtlWorkerTest {
    @Test
    fun exposuresPastTheSevenDayWindowAreDropped() = runBlocking {
        val context = RuntimeEnvironment.getApplication() as FocusApplication
        val ledger = context.userDatabase.ledgerDao()
        val now = System.currentTimeMillis()
        fun exposure(id: String, at: Long) = ExposureEntryEntity(id = id, sessionId = "ttl-1", affirmationId = "aff_calm_001", voice = "PM", layer = "CONSCIOUS", timestamp = at)
        ledger.insertExposures(listOf(exposure("ttl-old", now - 8 * 86_400_000L), exposure("ttl-new", now - 86_400_000L)))

        val result = (context.workerFactory.createWorker(context, ExposureTtlWorker::class.java.name, workerParameters()) as CoroutineWorker).doWork()

        assertEquals(ListenableWorker.Result.success(), result)
        assertEquals(listOf("ttl-new"), ledger.getExposuresForSession("ttl-1").map { it.id })
    }
}
