package com.dalsatro.app.music

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import app.ui2.ApplicationComponentImpl
import com.dalsatro.app.FocusApplication
import com.dalsatro.app.music.data.MusicLicenseEntity
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.workerParameters

/** The background music's licence refresh, built by the app's worker factory: licences near or past their end are acquired again, which needs a paid tier. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class MusicLicenseRefreshWorkerTest {
    @Test
    fun anUnpaidUsersExpiredLicenceIsNotRenewed() = runBlocking {
        val context = RuntimeEnvironment.getApplication() as FocusApplication
        val licences = (BroadcastReceiverComponentManager.generatedComponent(context) as ApplicationComponentImpl).licenseManagerProvider.get().licenseDao
        val now = System.currentTimeMillis()
        val expired = MusicLicenseEntity("bg_852hz_v1", "a2V5", now - 86_400_000L, "c2ln", now - 31 * 86_400_000L)
        licences.insertLicense(expired)
        try {
            val result = (context.workerFactory.createWorker(context, MusicLicenseRefreshWorker::class.java.name, workerParameters()) as CoroutineWorker).doWork()

            // The run ends well, but no entitlement is stored: the licence check refuses and the old row stays as it was.
            assertEquals(ListenableWorker.Result.success(), result)
            assertEquals(expired, licences.getLicense("bg_852hz_v1"))
            assertEquals(0, licences.countValidLicenses(now))
        } finally {
            licences.deleteAllLicenses()
        }
    }
}
