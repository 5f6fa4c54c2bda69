/*
 * Runs the retry workers from the app's worker factory the way WorkManager would, alternating
 * between a server that is down and withStubServer. serverDown sets the app.server.url system
 * property to a port with nothing listening, so the first attempt fails and leaves its state
 * queued in preferences or the database. The retry worker then answers retry while the server is
 * down and success once the stub server answers. The download tests drive ContentDownloadWorker
 * through queue rows made by downloadQueueStore, run it more than once, and compare the resulting
 * files byte for byte.
 */
package com.dalsatro.app.workers

import android.content.Context
import android.provider.Settings
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.workDataOf
import app.audio.ContentCategory
import app.config.ServerEndpoints
import app.db.queries2.DownloadStatus
import app.share.QueuedForSync
import app.share.SharePlatform
import app.share.TrialPriority
import app.ui2.ApplicationComponentImpl
import com.dalsatro.app.FocusApplication
import com.dalsatro.app.social.SocialShareSyncWorker
import com.dalsatro.app.social.referral.ReferralRewardRetryWorker
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
import java.io.File
import java.net.URL
import java.nio.file.Paths
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StubServer
import testsupport.withStubServer
import testsupport.workerParameters

/**
 * The background work that the app queues for later (referral reward retry, social share sync, content download), each
 * built by the app's worker factory and run against the stand-in server as WorkManager would run it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class StandInServerRetryWorkersTest {
    private val app = RuntimeEnvironment.getApplication() as FocusApplication
    /**
     * A getter, so each use looks the component up again from the current application.
     */
    private val component get() = BroadcastReceiverComponentManager.generatedComponent(app) as ApplicationComponentImpl

    /**
     * Builds the worker by class name with the given input data (empty by default) and blocks
     * until doWork returns.
     */
    private fun run(worker: Class<*>, input: androidx.work.Data = androidx.work.Data.EMPTY) = runBlocking {
        (app.workerFactory.createWorker(app, worker.name, workerParameters(input)) as CoroutineWorker).doWork()
    }

    /** Runs [block] with the app's server setting pointed at a local port where nothing listens. */
    private fun <T> serverDown(block: () -> T): T {
        // Port 0 lets the OS pick a free port. use closes the server straight after its port is
        // read, so requests to that port are refused.
        val port = StubServer.start(0, Paths.get("../../stubs/server/data").toAbsolutePath()).use { it.port() }
        // Set before block runs and cleared in finally, so later tests and withStubServer calls
        // never see the dead address.
        System.setProperty("app.server.url", "http://127.0.0.1:$port")
        try {
            return block()
        } finally {
            System.clearProperty("app.server.url")
        }
    }

    @Test
    fun referralClaimLeftPendingIsSettledByTheRetryWorkerOnceTheServerAnswers() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val manager = component.referralRewardManagerProvider.get()
        // A lambda, so each call reads the flag fresh from the referral_reward preferences.
        val pending = { app.getSharedPreferences("referral_reward", Context.MODE_PRIVATE).getBoolean("reward_claim_pending", false) }
        serverDown {
            // The claim fails with an error message while the server is down, which leaves
            // reward_claim_pending set.
            assertTrue(runBlocking { manager.claimRewards() }.errorMessage != null)
            // With the server still down, the worker asks WorkManager to retry instead of failing.
            assertEquals(ListenableWorker.Result.retry(), run(ReferralRewardRetryWorker::class.java))
        }
        // Still pending after the failed retry; only a successful run clears it.
        assertTrue(pending())
        withStubServer {
            assertEquals(ListenableWorker.Result.success(), run(ReferralRewardRetryWorker::class.java))
        }
        // The stand-in server holds no reward for this device: the claim is settled with nothing granted.
        assertFalse(pending())
        // The claim is settled, but the server granted nothing, so premium stays off.
        assertFalse(component.premiumManagerProvider.get().isPremium())
    }

    @Test
    fun shareQueuedWhileOfflineIsSubmittedByTheSyncWorker() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // The trial request made while offline returns QueuedForSync and stores one unconfirmed
        // share row.
        val outcome = serverDown {
            runBlocking { component.socialTrialManagerProvider.get().requestTrial(SharePlatform.X, TrialPriority.MEDIUM, null) }
        }
        assertEquals(QueuedForSync, outcome)
        val dao = component.socialShareDao()
        assertEquals(1, runBlocking { dao.getUnconfirmed() }.size)

        withStubServer { server ->
            assertEquals(ListenableWorker.Result.success(), run(SocialShareSyncWorker::class.java))
            // The server recorded exactly one attestation, with platform "x" for SharePlatform.X.
            assertEquals("x", server.stored("social_attestations").single()["platform"])
        }
        // A successful submit marks the row confirmed, so no unconfirmed shares remain.
        assertTrue(runBlocking { dao.getUnconfirmed() }.isEmpty())
        // The stand-in server verifies no post, so no trial is granted.
        assertFalse(component.premiumManagerProvider.get().isPremium())
    }

    @Test
    fun bundleArchiveWithoutAnEncryptedFormIsDownloadedInPlainText() = withStubServer {
        val cdnBase = ServerEndpoints.url("https://cdn.example/content/bundles/core_v1")
        val id = runBlocking {
            // Queues a download for the .mwea URL; enqueue returns the row id the worker reads
            // from its input.
            component.downloadQueueStoreProvider.get().enqueue("core_v1_segments", "$cdnBase/core_v1_segments.mwea", ContentCategory.BUNDLE_SEGMENTS)
        }
        val input = workDataOf("download_id" to id)

        // The server holds no .mwea form: the row is pointed at the plaintext archive and the work retried.
        assertEquals(ListenableWorker.Result.retry(), run(ContentDownloadWorker::class.java, input))
        // The second run uses the same download id and reads the row the first run changed.
        val result = run(ContentDownloadWorker::class.java, input)

        assertTrue(result is ListenableWorker.Result.Success)
        // The !! fails the test if a successful run reports no local_file_path.
        val path = result.outputData.getString("local_file_path")!!
        assertArrayEquals(URL("$cdnBase/core_v1_segments.tar.gz").readBytes(), File(path).readBytes())
        // The row ends in COMPLETED, not just with the file written.
        assertEquals("COMPLETED", runBlocking { component.downloadQueueDao().getById(id) }!!.status.name)
    }

    @Test
    fun resumedDownloadAnsweredWithTheWholeFileReplacesThePartial() = withStubServer {
        val url = ServerEndpoints.url("https://cdn.example/content/bundles/core_v1") + "/core_v1_segments.tar.gz"
        val dao = component.downloadQueueDao()
        val id = runBlocking { component.downloadQueueStoreProvider.get().enqueue("core_v1_segments", url, ContentCategory.BUNDLE_SEGMENTS) }
        val input = workDataOf("download_id" to id)
        // A first full run gives the path the worker writes to, and later runs write to the same
        // path.
        val file = File(run(ContentDownloadWorker::class.java, input).outputData.getString("local_file_path")!!)
        // An interrupted run left the first 100 bytes; the stand-in server answers the ranged request with the whole file (200).
        file.writeBytes(file.readBytes().copyOf(100))
        // Marks the row QUEUED with bytesDownloaded = 100, so the next run asks for the rest with
        // a ranged request.
        runBlocking { dao.update(dao.getById(id)!!.copy(status = DownloadStatus.QUEUED, bytesDownloaded = 100)) }

        assertTrue(run(ContentDownloadWorker::class.java, input) is ListenableWorker.Result.Success)
        // When the server answers with the whole file (200) rather than a range, the partial must
        // be replaced, not appended to, so the bytes match the full archive.
        assertArrayEquals(URL(url).readBytes(), file.readBytes())
    }
}
