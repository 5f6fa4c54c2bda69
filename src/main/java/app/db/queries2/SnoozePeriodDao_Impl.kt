/*
 * Manages snooze periods per user. insertSnooze calls the insert adapter directly in a lambda. The
 * time-based queries reuse UserDataWriter with integers 2 to 4, which must not clash with 0 and 1
 * used by the download DAO. The reads either observe snooze_periods through createFlow or run
 * once, read-only.
 */
package app.db.queries2

import androidx.room.util.performSuspending
import androidx.room.coroutines.createFlow
import app.bonus.QueryDispatcher
import app.db.queries.DaoQueryBlock
import app.db.queries.MultiEntityInsertAdapter
import kotlinx.coroutines.flow.Flow
import androidx.sqlite.SQLiteConnection
import com.dalsatro.app.data.db.AppDatabase_Impl
import com.dalsatro.app.data.db.SnoozePeriodDao
import com.dalsatro.app.data.db.SnoozePeriodEntity

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class SnoozePeriodDao_Impl(
    openHelper: AppDatabase_Impl
) : SnoozePeriodDao {
    val __db: AppDatabase_Impl

    /**
     * Built with 4. Focus blocks use 2 and program settings use 3 with the same class.
     */
    val __insertAdapterOfSnoozePeriodEntity: MultiEntityInsertAdapter

    init {
        this.__db = openHelper
        this.__insertAdapterOfSnoozePeriodEntity =
            MultiEntityInsertAdapter(4)
    }

    /**
     * Insertion goes straight through the snooze insert adapter and returns the new row id.
     */
    override suspend fun insertSnooze(snooze: SnoozePeriodEntity) {
        // The lambda runs inside a writable transaction, so a failed insert rolls back.
        performSuspending(
        this.__db, false, true, { connection: SQLiteConnection -> __insertAdapterOfSnoozePeriodEntity.insertAndReturnId(connection, snooze) }
    )
    }

    /**
     * currentTime is fixed when the flow is built. Later re-runs caused by snooze_periods changes
     * compare against that same time, so callers need a new flow to move the time forward.
     */
    override fun observeActiveSnoozes(userId: String, currentTime: Long): Flow<List<SnoozePeriodEntity>> {
        val _em =
            UserDataWriter(
                userId, currentTime, 3
            )
        return createFlow(
            this.__db, false, arrayOf<String>(
                "snooze_periods"
            ), _em
        ) as Flow<List<SnoozePeriodEntity>>
    }

    /**
     * A one-shot read-only call with the time passed in. The nullable cast allows no current
     * snooze.
     */
    override suspend fun getCurrentSnooze(userId: String, currentTime: Long): SnoozePeriodEntity? = performSuspending(
        this.__db, true, false,
        UserDataWriter(
            userId, currentTime, 4
        )
    ) as SnoozePeriodEntity?

    override suspend fun deactivateSnooze(snoozeId: Long) {
        // The snooze id goes to DaoQueryBlock with 7. Other DAOs use 2 to 6 with that class.
        performSuspending(
            this.__db, false, true, DaoQueryBlock(
                snoozeId, 7
            )
        )
    }

    override suspend fun deactivateAllSnoozes(userId: String) {
        performSuspending(
            this.__db, false, true,
            QueryDispatcher(
                userId, 13
            )
        )
    }

    /**
     * Both userId and currentTime go to the block, so the cutoff is the caller's time, not the
     * database's.
     */
    override suspend fun deleteExpiredSnoozes(userId: String, currentTime: Long) {
        performSuspending(
            this.__db, false, true,
            UserDataWriter(
                userId, currentTime, 2
            )
        )
    }
}
