/*
 * Implements the journey preferences DAO on Room. Each call hands a statement object to
 * performSuspending or createFlow, which supply the SQLiteConnection, so the SQL lives in those
 * objects rather than here. Reads run read-only outside a transaction, and each write runs inside
 * a write transaction.
 */
package app.journey

import app.bonus.QueryDispatcher
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import app.db.queries.MultiEntityInsertAdapter
import app.db.queries2.UserDataWriter
import androidx.sqlite.SQLiteConnection
import com.dalsatro.app.data.db.AppDatabase_Impl
import com.dalsatro.app.data.db.journey.JourneyUserPreferencesDao
import com.dalsatro.app.data.db.journey.JourneyUserPreferencesEntity
import kotlinx.coroutines.flow.Flow

class JourneyUserPreferencesDaoImpl(
    val __db: AppDatabase_Impl
) : JourneyUserPreferencesDao {
    val __rawWriteHelper = MultiEntityInsertAdapter(9)

    override suspend fun upsert(entity: JourneyUserPreferencesEntity) {
        // The entity is written by the shared insert adapter inside a transaction, so a partial
        // write is rolled back.
        performSuspending(__db, false, true, { connection: SQLiteConnection -> __rawWriteHelper.insert(connection, entity) })
    }

    override suspend fun get(journeyId: String): JourneyUserPreferencesEntity? {
        return performSuspending(__db, true, false, QueryDispatcher(journeyId, 29)) as JourneyUserPreferencesEntity?
    }

    override fun observe(journeyId: String): Flow<JourneyUserPreferencesEntity?> {
        val tables = arrayOf("journey_user_preferences")
        // createFlow runs the query again whenever the journey_user_preferences table changes, so
        // observers see later upserts and updates.
        return createFlow(__db, false, tables, RoomQueryFunction(journeyId, 1)) as Flow<JourneyUserPreferencesEntity?>
    }

    override suspend fun updatePosition(journeyId: String, epochMillis: Long) {
        performSuspending(__db, false, true, UserDataWriter(epochMillis, journeyId, 10))
    }

    override suspend fun setLoopEnabled(
        journeyId: String,
        enabled: Boolean
    ) {
        // Loop and autoplay share PreferenceUpdate, and its kind argument (0 here, 1 below)
        // selects which column the UPDATE sets.
        performSuspending(__db, false, true, PreferenceUpdate(journeyId, 0, enabled))
    }

    override suspend fun setAutoplayEnabled(
        journeyId: String,
        enabled: Boolean
    ) {
        performSuspending(__db, false, true, PreferenceUpdate(journeyId, 1, enabled))
    }

    override suspend fun unlockAutoplay(journeyId: String) {
        performSuspending(__db, false, true, QueryDispatcher(journeyId, 28))
    }

    override suspend fun resetPosition(journeyId: String) {
        performSuspending(__db, false, true, QueryDispatcher(journeyId, 27))
    }

    override suspend fun delete(journeyId: String) {
        performSuspending(__db, false, true, RoomQueryFunction(journeyId, 0))
    }
}
