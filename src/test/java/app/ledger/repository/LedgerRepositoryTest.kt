/*
 * Opens the user and catalogue Room databases in memory and runs LedgerRepository over their
 * ledger and affirmation DAOs. A full SessionRecord, nested config snapshot included, is saved and
 * must come back equal from deleteSession. An exposure aggregate is then upserted and read back by
 * user id and affirmation id.
 */
package app.ledger.repository

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.journey3.AffirmationExposureAggregate
import app.journey3.JourneyConfigSnapshot
import app.journey3.JourneyType
import app.journey3.SessionRecord
import app.journey3.SessionStatus
import app.journey3.StopReason
import com.velroren.sdk.android.data.db.CatalogDatabase
import com.velroren.sdk.android.data.db.UserDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The session ledger, as SwitchingProvider wires it: LedgerRepository over UserDatabase_Impl's LedgerDao. */
@RunWith(RobolectricTestRunner::class)
class LedgerRepositoryTest {
    private lateinit var userDb: UserDatabase
    private lateinit var catalogDb: CatalogDatabase

    @Before
    fun open() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        userDb = Room.inMemoryDatabaseBuilder(context, UserDatabase::class.java).allowMainThreadQueries().build()
        // Both databases are separate in-memory instances, so nothing written here outlives the
        // test or reaches another test.
        catalogDb = Room.inMemoryDatabaseBuilder(context, CatalogDatabase::class.java).allowMainThreadQueries().build()
    }

    @After
    fun close() {
        userDb.close()
        catalogDb.close()
    }

    @Test
    fun savedSessionAndAggregateReadBack() = runBlocking {
        val repository = LedgerRepository(userDb.ledgerDao(), catalogDb.affirmationDao())
        val config = JourneyConfigSnapshot(
            durationMs = 600_000, journeyType = "MANUAL_FLOW", theme = "calm", subliminalTierCount = 3,
            vbmEnabled = false, dancingNineEnabled = false, compositeEnabled = false, internalBlockProbability = 0f,
            featureToggles = emptyMap<Any, Any>(), flowConfigRatios = "pm:0.6",
        )
        // The timings agree with each other: 601 000 − 1 000 = 600 000 ms, the same as the
        // assembled and listened durations. StopReason takes whichever constant is declared first.
        val session = SessionRecord(
            sessionId = "s-1", journeyId = "j-1", userId = "local", journeyType = JourneyType.MANUAL_FLOW,
            theme = "calm", config = config, assembledDurationMs = 600_000, assembledCycleCount = 4,
            assembledAffirmationCount = 12, assembledSubliminalCount = 5, startedAt = 1_000L, endedAt = 601_000L,
            listenDurationMs = 600_000, wasCompleted = true, stopReason = StopReason.values().first(),
            status = SessionStatus.COMPLETE,
        )
        repository.saveSession(session)
        // Equality covers every field, so any field that does not survive storage fails here,
        // including the featureToggles map and the ratio string.
        assertEquals(session, repository.deleteSession("s-1"))

        val aggregate = AffirmationExposureAggregate(
            affirmationId = "a-1", userId = "local", consciousHeardCount = 2, totalExposureCount = 3,
            totalSessionCount = 1, firstHeardAt = 5L, lastHeardAt = 9L, lastAggregatedSessionId = "s-1",
        )
        // The aggregate's two heard counts, its session count and both timestamps must all come
        // back unchanged.
        repository.upsertRecord(aggregate)
        assertEquals(aggregate, repository.getExposureAggregate("local", "a-1"))
    }
}
