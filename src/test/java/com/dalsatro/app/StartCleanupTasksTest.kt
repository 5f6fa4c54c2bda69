package com.dalsatro.app

import app.journey3.JourneyConfig
import app.journey3.StopReason
import app.pipeline.SessionLedger
import app.security.UaTextCipher
import app.ui2.AffirmationEncryptionSweep
import app.ui2.JourneyDownloadTask
import app.ui2.NuggetCacheMaintenance
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import com.velroren.sdk.android.data.db.UserAffirmationEntity
import com.velroren.sdk.android.data.db.UserDatabase
import testsupport.AndroidKeyStoreForTests

/**
 * Clean-up the app's start runs in the background: journeys a dead process left open, playback caches it left behind,
 * affirmation texts still stored in plain text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class StartCleanupTasksTest {
    private val app = RuntimeEnvironment.getApplication() as FocusApplication

    @Test
    fun sessionOpenWhenTheProcessDiedIsClosedAsKilled() = runBlocking {
        // The ledger of the process that died, on the same store.
        SessionLedger(app.ledgerStore).startSession("killed-1", "local", config = JourneyConfig(durationMs = 600_000, theme = "calm"))
        assertTrue(app.ledgerStore.getOrphanedSessions().any { it.sessionId == "killed-1" })

        OrphanRecoveryTask(app).run()

        assertTrue(app.ledgerStore.getOrphanedSessions().none { it.sessionId == "killed-1" })
        val closed = app.ledgerStore.getAffirmationSummary("local", 50).single { it.sessionId == "killed-1" }
        assertEquals(StopReason.PROCESS_KILLED, closed.stopReason)
    }

    @Test
    fun leftoverPlaybackCachesAreEmptied() = runBlocking {
        val playback = File(app.cacheDir, "journey_playback/assembled_1.wav").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(16)) }
        val consolidated = File(app.cacheDir, "consolidated/blend_1.wav").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(16)) }

        JourneyDownloadTask(app).run()
        NuggetCacheMaintenance(app).run()

        assertFalse(playback.exists())
        assertFalse(consolidated.exists())
        assertTrue(playback.parentFile!!.isDirectory)
    }

    @Test
    fun affirmationTextLeftInPlainTextIsEncryptedAtRest() = runBlocking {
        // The text is encrypted with a key of the device's key store.
        AndroidKeyStoreForTests.install()
        val dao = UserDatabase.getInstance(app).userAffirmationDao()
        try {
            dao.insert(UserAffirmationEntity("plain-1", "local", "I rest easy", "I", "custom", createdAt = 1L, updatedAt = 1L))

            AffirmationEncryptionSweep(app).run()

            val stored = dao.getAll("local").single { it.id == "plain-1" }.text
            assertTrue(stored, stored.startsWith("mwat1:"))
            assertEquals("I rest easy", UaTextCipher().decrypt(stored))
        } finally {
            // The user database outlives the test.
            dao.delete("plain-1")
            java.security.Security.removeProvider("AndroidKeyStore")
        }
    }
}
