package com.dalsatro.app

import app.bonus.AffirmationSeeder
import app.bonus.BonusCollections
import app.journey3.JourneyConfig
import app.journey3.StopReason
import app.pipeline.SessionLedger
import app.ui2.BonusCatalogLoader
import app.security.UaTextCipher
import app.ui2.AffirmationEncryptionSweep
import app.ui2.JourneyDownloadTask
import com.velroren.sdk.android.data.db.UserAffirmationEntity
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
import com.velroren.sdk.android.data.db.UserDatabase
import testsupport.AndroidKeyStoreForTests

/**
 * Work the app's start runs in the background: journeys a dead process left open, playback caches it left behind,
 * the bonus catalogue's re-tagging of the user's lines, affirmation texts still stored in plain text.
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
    fun bonusCatalogLoadFilesTheUsersLinesUnderTheCatalogsCategories() = runBlocking {
        val dao = app.userDatabase.userAffirmationDao()
        fun line(id: String, text: String, category: String) =
            UserAffirmationEntity(id = id, userId = "local", text = text, perspective = "I", uxCategory = category, createdAt = 1L, updatedAt = 1L)
        // Lines saved before the catalogue's categories moved, as plain text.
        dao.insert(line("seed-1", "I am the one my ancestors dreamed of.", "lineage"))
        dao.insert(line("seed-2", "I know before I know why.", "intuition"))
        try {
            BonusCatalogLoader.load(app)
            assertEquals("energy_protection", dao.getById("seed-1")!!.uxCategory)

            // A catalogue whose intuition subject holds the second line moves it from intuition to time_intuition.
            val catalog = BonusCollections.parseCatalog(
                """{"subjects": [{"slug": "intuition", "displayName": "Intuition", "groups": [{"title": "knowing", "lines": ["I know before I know why."]}]}]}""")
            AffirmationSeeder.seedAffirmations(dao, catalog, 2L)
            assertEquals("time_intuition", dao.getById("seed-2")!!.uxCategory)
        } finally {
            // The user database outlives the test in this process.
            dao.delete("seed-1")
            dao.delete("seed-2")
        }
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
