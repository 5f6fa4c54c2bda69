/*
 * Checks that stopping the app's own ledger session writes category play counts into the user
 * database, under Robolectric with FocusApplication as the Application. The test inserts one
 * affirmation into the process-wide catalog and three HEARD exposure rows for session
 * "rotation-1". It then runs a session with that same id through start, position and stop, and
 * reads the rotation counts for the session's user. The catalog row is deleted in `finally` even
 * when an assertion fails.
 */
package app.pipeline

import app.data.dao.CatalogDatabaseProvider
import app.data.dao.CategoryPlayCount
import app.journey3.JourneyConfig
import app.journey3.StopReason
import com.dalsatro.app.FocusApplication
import com.velroren.sdk.android.data.db.AffirmationEntity
import com.velroren.sdk.android.data.db.ExposureEntryEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The listeners the app's start hangs on its session ledger, run by a journey's end. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class SessionLedgerListenersTest {
    @Test
    fun completedSessionRecordsTheCategoriesOfItsConsciouslyHeardAffirmations() = runBlocking {
        // The cast works only because @Config makes FocusApplication the application class, which
        // gives access to userDatabase and sessionLedger.
        val app = RuntimeEnvironment.getApplication() as FocusApplication
        val catalog = CatalogDatabaseProvider.getDatabase(app)
        // The expected count names "calm", which is both this row's third field and the theme of
        // the session config below.
        catalog.affirmationDao().insertAffirmations(listOf(AffirmationEntity("aff_rotation_1", "I rest", "calm")))
        try {
            // Every exposure carries sessionId "rotation-1" and the same affirmationId, so all
            // three rows belong to the one session and the one affirmation.
            fun heard(id: String, layer: String) = ExposureEntryEntity(id = id, sessionId = "rotation-1",
                affirmationId = "aff_rotation_1", voice = "PM", layer = layer, exposureStatus = "HEARD")
            // One affirmation heard twice aloud and once beneath the music: one play of its category.
            app.userDatabase.ledgerDao().insertExposures(listOf(heard("rot-1", "CONSCIOUS"), heard("rot-2", "CONSCIOUS"), heard("rot-3", "SUBLIMINAL_LEAD")))

            // The session id must equal the exposures' sessionId, and "rotation-user" is the user
            // the count query filters by.
            app.sessionLedger.startSession("rotation-1", "rotation-user", config = JourneyConfig(durationMs = 60_000, theme = "calm"))
            app.sessionLedger.recordPosition(60_000)
            // The stop is at the full 60_000 ms with JOURNEY_COMPLETE, and this close is what runs
            // the listeners that fill the counts.
            app.sessionLedger.stopSession(60_000, StopReason.JOURNEY_COMPLETE, System.currentTimeMillis())

            // The query takes a user id and a list of session ids; the result holds exactly one
            // entry.
            assertEquals(listOf(CategoryPlayCount("calm", 1)),
                app.userDatabase.ledgerDao().getCategoryRotationCounts("rotation-user", listOf("rotation-1")))
        } finally {
            // The catalog lives once per process.
            catalog.openHelper.writableDatabase.execSQL("DELETE FROM affirmations WHERE id = ?", arrayOf("aff_rotation_1"))
        }
    }
}
