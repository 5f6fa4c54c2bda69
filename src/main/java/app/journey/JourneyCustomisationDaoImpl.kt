/*
 * Implements the journey customisation DAO on the Room database by passing each operation to
 * Room's performSuspending, or to createFlow for the observed query, with a block that runs
 * against the SQLite connection. Reads pass read-only true and transaction false, and writes pass
 * the reverse. Each block class picks its SQL from a trailing mode number or from the constructor
 * used. The observed lookup re-runs whenever the journey_customisation table is invalidated, so
 * writes made through this DAO reach its collectors.
 */
package app.journey

import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import app.bonus.QueryDispatcher
import app.db.queries2.QueryActions
import app.db.queries2.UserDataWriter
import androidx.sqlite.SQLiteConnection
import app.db.queries.MultiEntityInsertAdapter
import com.dalsatro.app.data.db.AppDatabase_Impl
import com.dalsatro.app.data.db.journey.JourneyCustomisationDao
import com.dalsatro.app.data.db.journey.JourneyCustomisationEntity
import kotlinx.coroutines.flow.Flow

internal class JourneyCustomisationDaoImpl(
    private val _db: AppDatabase_Impl,
) : JourneyCustomisationDao {
    /**
     * One adapter instance serves every upsert on this DAO.
     */
    val journeyCustomisationAdapter: MultiEntityInsertAdapter =
        MultiEntityInsertAdapter(8)

    override suspend fun upsert(entity: JourneyCustomisationEntity) {
        performSuspending(_db, false, true, { connection: SQLiteConnection -> journeyCustomisationAdapter.insert(connection, entity) })
    }

    override suspend fun getByUserId(userId: String): JourneyCustomisationEntity? {
        return performSuspending(_db, true, false, QueryDispatcher(userId, 24)) as JourneyCustomisationEntity?
    }

    @Suppress("UNCHECKED_CAST")
    override fun observeByUserId(userId: String): Flow<JourneyCustomisationEntity?> {
        // The table list names what the flow watches, so a change to journey_customisation makes
        // it run the lookup again.
        return createFlow(_db, false, arrayOf("journey_customisation"), QueryDispatcher(userId, 25)) as Flow<JourneyCustomisationEntity?>
    }

    override suspend fun markCustomised(userId: String, timestamp: Long) {
        performSuspending(_db, false, true, UserDataWriter(timestamp, userId, 9))
    }

    override suspend fun incrementSessionCount(userId: String, timestamp: Long) {
        performSuspending(_db, false, true, UserDataWriter(timestamp, userId, 8))
    }

    override suspend fun updateDuration(userId: String, durationMs: Int, updatedAt: Long) {
        // The named arguments pick the user-id constructor of JourneyDurationBlock, which sets
        // mode 0, the UPDATE of duration_ms and updated_at.
        performSuspending(
            _db,
            false,
            true,
            JourneyDurationBlock(
                timestamp = updatedAt,
                limit = durationMs,
                userId = userId,
            ),
        )
    }

    override suspend fun updateTermsAgreed(userId: String, agreedAt: Long, timestamp: Long) {
        performSuspending(_db, false, true, QueryActions(agreedAt, timestamp, userId, 2))
    }

    override suspend fun updateSpatialSchedule(
        userId: String,
        toroidalSchedule: String,
        nineD9Schedule: String,
        d9Schedule: String,
        updatedAt: Long,
    ) {
        // The trailing 0 selects the schedule UPDATE in JourneyWriteBlock, which casts all three
        // schedule strings to non-null String.
        performSuspending(_db, false, true, JourneyWriteBlock(toroidalSchedule, nineD9Schedule, d9Schedule, updatedAt, userId, 0))
    }

    override suspend fun delete(userId: String) {
        performSuspending(_db, false, true, QueryDispatcher(userId, 26))
    }

    override suspend fun getSessionCount(userId: String): Int {
        // The block's result is cast to a non-null Int.
        return performSuspending(_db, true, false, QueryDispatcher(userId, 23)) as Int
    }
}
