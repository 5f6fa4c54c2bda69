/*
 * Implements the challenge DAO on top of Room's performSuspending. Writes run on a writable
 * connection inside a transaction and go to insert or update adapters kept as fields. Challenge
 * writes are routed through ChallengeWriteAction by an operation code. Reads run on read-only
 * connections without a transaction. The active and most-recent lookups prepare their SQL here and
 * map one row into ChallengeEntity, while the other lookups pass prebuilt query objects to
 * performSuspending and cast its untyped result.
 */
package app.challenge

import androidx.room.util.performSuspending
import app.data.dao.MultiEntityInsertAdapter
import app.db.queries2.RecordQueries
import app.db.queries2.EntityUpdateAdapter
import app.db.queries3.DbQuery
import com.dalsatro.app.data.db.AppDatabase_Impl
import com.dalsatro.app.retention.challenge.ChallengeDao
import com.dalsatro.app.retention.challenge.ChallengeDayEntity
import com.dalsatro.app.retention.challenge.ChallengeEntity
import androidx.sqlite.SQLiteConnection

/**
 * Covers the cast to List<ChallengeDayEntity> in getDays, where erasure lets only the List itself
 * be checked at runtime, not its elements.
 */
@Suppress("UNCHECKED_CAST")
internal class ChallengeDaoImpl(
    val __db: AppDatabase_Impl,
) : ChallengeDao {
    // Shared adapter classes; the number selects which table they write
    val challengeInsertionAdapter: MultiEntityInsertAdapter = MultiEntityInsertAdapter(3)

    val dayInsertionAdapter: MultiEntityInsertAdapter = MultiEntityInsertAdapter(4)

    val challengeUpdateAdapter: EntityUpdateAdapter = EntityUpdateAdapter(12)

    val dayUpdateAdapter: EntityUpdateAdapter = EntityUpdateAdapter(13)

    override suspend fun insertChallenge(challenge: ChallengeEntity) {
        // Operation 0 makes ChallengeWriteAction call the insertion adapter.
        val __writeAction = ChallengeWriteAction(this, challenge, 0)
        // The arguments false and true mean a writable connection inside a transaction, so a
        // failing write is rolled back rather than half applied.
        performSuspending(this.__db, false, true, __writeAction)
    }

    override suspend fun updateChallenge(challenge: ChallengeEntity) {
        // Any non-zero operation, here 1, makes ChallengeWriteAction call the update adapter.
        val __writeAction = ChallengeWriteAction(this, challenge, 1)
        performSuspending(this.__db, false, true, __writeAction)
    }

    override suspend fun insertDays(days: List<ChallengeDayEntity>) {
        // Day writes go straight to the day adapters instead of ChallengeWriteAction.
        val _connectionBlock = { connection: SQLiteConnection -> dayInsertionAdapter.insert(connection, days) }
        // The whole list is written in one transaction, so an exception on any day rolls back
        // every day.
        return performSuspending(this.__db, false, true, _connectionBlock)
    }

    override suspend fun updateDay(day: ChallengeDayEntity) {
        // The trailing Unit discards whatever handle returns, giving the block the Unit type this
        // method declares.
        val _connectionBlock = { connection: SQLiteConnection -> dayUpdateAdapter.handle(connection, day); Unit }
        return performSuspending(this.__db, false, true, _connectionBlock)
    }

    override suspend fun getActiveChallenge(): ChallengeEntity? {
        // coherence QueryLambda's kind 20 (R8 merged it with journey lambdas that can't compile yet): the first ACTIVE row.
        return performSuspending(this.__db, true, false) { connection: SQLiteConnection ->
            val statement = connection.prepare("SELECT `challenges`.`id` AS `id`, `challenges`.`type` AS `type`, `challenges`.`startDate` AS `startDate`, `challenges`.`status` AS `status`, `challenges`.`completedDays` AS `completedDays`, `challenges`.`currentStreak` AS `currentStreak`, `challenges`.`bestStreak` AS `bestStreak`, `challenges`.`pausedUntil` AS `pausedUntil`, `challenges`.`reminderTimeHHMM` AS `reminderTimeHHMM`, `challenges`.`createdAt` AS `createdAt`, `challenges`.`updatedAt` AS `updatedAt` FROM challenges WHERE status = 'ACTIVE' LIMIT 1")
            // Column indexes follow the SELECT list. Only pausedUntil at index 7 is null-checked.
            // The three counters are read as Long and narrowed with toInt(), which keeps only the
            // low 32 bits of larger values. If step() finds no row, the result is null. Without
            // ORDER BY, SQL does not fix which of several ACTIVE rows comes back.
            try { if (statement.step()) ChallengeEntity(statement.getText(0),statement.getText(1),statement.getLong(2),statement.getText(3),statement.getLong(4).toInt(),statement.getLong(5).toInt(),statement.getLong(6).toInt(),if (statement.isNull(7)) null else statement.getLong(7),statement.getText(8),statement.getLong(9),statement.getLong(10)) else null }
            finally { statement.close() }
        }
    }

    override suspend fun getMostRecentChallenge(): ChallengeEntity? {
        // coherence QueryLambda's kind 21, run here: the newest row by createdAt.
        return performSuspending(this.__db, true, false) { connection: SQLiteConnection ->
            val statement = connection.prepare("SELECT `challenges`.`id` AS `id`, `challenges`.`type` AS `type`, `challenges`.`startDate` AS `startDate`, `challenges`.`status` AS `status`, `challenges`.`completedDays` AS `completedDays`, `challenges`.`currentStreak` AS `currentStreak`, `challenges`.`bestStreak` AS `bestStreak`, `challenges`.`pausedUntil` AS `pausedUntil`, `challenges`.`reminderTimeHHMM` AS `reminderTimeHHMM`, `challenges`.`createdAt` AS `createdAt`, `challenges`.`updatedAt` AS `updatedAt` FROM challenges ORDER BY createdAt DESC LIMIT 1")
            // Same mapping as getActiveChallenge; when rows share the newest createdAt, the one
            // returned is not fixed. The finally block closes the statement even when mapping
            // throws.
            try { if (statement.step()) ChallengeEntity(statement.getText(0),statement.getText(1),statement.getLong(2),statement.getText(3),statement.getLong(4).toInt(),statement.getLong(5).toInt(),statement.getLong(6).toInt(),if (statement.isNull(7)) null else statement.getLong(7),statement.getText(8),statement.getLong(9),statement.getLong(10)) else null }
            finally { statement.close() }
        }
    }

    override suspend fun getDays(challengeId: String): List<ChallengeDayEntity> {
        // The query object's result comes back untyped, so a non-list result makes this cast throw
        // ClassCastException.
        return performSuspending(this.__db, true, false, DbQuery(challengeId, 5)) as List<ChallengeDayEntity>
    }

    override suspend fun getDay(challengeId: String, dayNumber: Int): ChallengeDayEntity? {
        // RecordQueries also takes the day number, and a null result means no matching day.
        return performSuspending(this.__db, true, false, RecordQueries(challengeId, dayNumber, 13)) as ChallengeDayEntity?
    }

    override suspend fun getNextPendingDay(challengeId: String): ChallengeDayEntity? {
        return performSuspending(this.__db, true, false, DbQuery(challengeId, 4)) as ChallengeDayEntity?
    }

    override suspend fun getRecordedCount(challengeId: String): Int {
        // A null result would make this cast throw, because Int here is a non-null type.
        return performSuspending(this.__db, true, false, DbQuery(challengeId, 1)) as Int
    }

    override suspend fun getMissedCount(challengeId: String): Int {
        return performSuspending(this.__db, true, false, DbQuery(challengeId, 3)) as Int
    }

    override suspend fun getTrailingMissedCount(challengeId: String): Int {
        return performSuspending(this.__db, true, false, DbQuery(challengeId, 6)) as Int
    }

    override suspend fun getChallengeById(challengeId: String): ChallengeEntity? {
        return performSuspending(this.__db, true, false, DbQuery(challengeId, 2)) as ChallengeEntity?
    }
}
