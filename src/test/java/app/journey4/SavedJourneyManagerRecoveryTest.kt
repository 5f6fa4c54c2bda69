/*
 * Runs SavedJourneyManager over an in-memory Room database and a real InstantPlayStore. Blend
 * files are written under filesDir/blends, and the store records a path that does not exist, so
 * recovery must find the file there by its name. The first test checks the recovered ready state,
 * the new journey row and the orphan sweep. The second checks that recovery attaches the blend to
 * the newest row and strips the blend from an older one.
 */
package app.journey4

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.quickplay.InstantPlayStore
import com.dalsatro.app.data.db.AppDatabase
import com.dalsatro.app.data.db.journey.FavoriteJourneyEntity
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Instant Play's saved blend: a blend whose recorded path moved is found again by name in the blend folders
 * (CommonUtils.resolveBlendFile), re-attached to a new journey row, and the orphan sweep keeps it while it
 * deletes the other unreferenced .m4a blends.
 */
@RunWith(RobolectricTestRunner::class)
class SavedJourneyManagerRecoveryTest {
    private lateinit var db: AppDatabase
    private lateinit var context: Context

    @Before
    fun open() {
        context = ApplicationProvider.getApplicationContext()
        // Main-thread queries are allowed because the tests call the DAO from runBlocking on the
        // test thread.
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    }

    @After
    fun close() = db.close()

    @Test
    fun movedBlendIsRecoveredAndOrphansAreSwept() = runBlocking {
        val blendDir = File(context.filesDir, "blends").apply { mkdirs() }
        val blend = File(blendDir, "journey_42.m4a").apply { writeBytes(ByteArray(64) { 1 }) }
        val orphan = File(blendDir, "journey_41.m4a").apply { writeBytes(ByteArray(64) { 2 }) }
        val other = File(blendDir, "notes.txt").apply { writeText("kept") }
        val registry = InstantPlayStore(context)
        // Only the file name in this path matches anything on disk: journey_42.m4a in blendDir.
        registry.save(90_000L, 0L, "/gone/elsewhere/journey_42.m4a")
        val manager = SavedJourneyManager(db.favoriteJourneyDao(), context, registry)

        assertTrue(manager.tryRecoverFromBlendRegistry())
        // The ready state carries the file found on disk rather than the stored path, together
        // with the 90 000 ms duration from the store.
        assertEquals(ReadyBlendState(blend.absolutePath, 90_000L), manager.blendStateFlow.value)
        val row = db.favoriteJourneyDao().getMostRecent()!!
        assertEquals("Tidehollow", row.customName)
        assertEquals(blend.absolutePath, row.blendFilePath)

        // Exactly one file is deleted: journey_41.m4a, which no row points to. journey_42.m4a is
        // now referenced by the new row, and notes.txt is not an .m4a file.
        assertEquals(1, manager.sweepOrphanBlends(blendDir, 0L))
        assertTrue(blend.exists())
        assertFalse(orphan.exists())
        assertTrue(other.exists())
    }

    @Test
    fun recoveredBlendOnTheNewestJourneyClearsTheOlderReadyBlend() = runBlocking {
        val blendDir = File(context.filesDir, "blends").apply { mkdirs() }
        val blend = File(blendDir, "journey_7.m4a").apply { writeBytes(ByteArray(64) { 1 }) }
        val dao = db.favoriteJourneyDao()
        // The older row points at journey_3.m4a, which is never written. The newest row, saved
        // later at 2 000 ms, has no blend yet.
        val older = dao.insert(FavoriteJourneyEntity(journeyId = "calm", savedAt = 1_000L, blendFilePath = File(blendDir, "journey_3.m4a").path, blendDurationMs = 60_000L, blendReady = true))
        val newest = dao.insert(FavoriteJourneyEntity(journeyId = "focus", savedAt = 2_000L))
        val registry = InstantPlayStore(context)
        registry.save(90_000L, 0L, blend.absolutePath)

        assertTrue(SavedJourneyManager(dao, context, registry).tryRecoverFromBlendRegistry())
        assertEquals(blend.absolutePath, dao.getById(newest)!!.blendFilePath)
        val cleared = dao.getById(older)!!
        assertFalse(cleared.blendReady)
        assertNull(cleared.blendFilePath)
    }
}
