package app.challenge

import app.coherence.QueryLambda
import app.core.AppHelpers
import app.data.dao.TableInsertAdapter
import app.db.queries2.RecordQueries
import app.db.queries2.TableUpdateAdapter
import app.db.queries3.DbQuery
import com.dalsatro.app.data.db.AppDatabase_Impl
import com.dalsatro.app.retention.challenge.ChallengeDao
import com.dalsatro.app.retention.challenge.ChallengeDayEntity
import com.dalsatro.app.retention.challenge.ChallengeEntity
import com.stripe.android.view.q_2

/**
 * Every call goes through AppHelpers.executeInRoomTransactionSuspend on __db. Writes pass false,
 * true as the last two flags and reads pass true, false.
 */
internal class ChallengeDaoImpl(
    val __db: AppDatabase_Impl,
) : ChallengeDao {
    // Shared adapter classes; the number selects which table they write
    val challengeInsertionAdapter: TableInsertAdapter = TableInsertAdapter(3)

    val dayInsertionAdapter: TableInsertAdapter = TableInsertAdapter(4)

    val challengeUpdateAdapter: TableUpdateAdapter = TableUpdateAdapter(12)

    val dayUpdateAdapter: TableUpdateAdapter = TableUpdateAdapter(13)

    override suspend fun insertChallenge(challenge: ChallengeEntity) {
        // Operation 0 makes ChallengeWriteAction insert rather than update.
        val __writeAction = ChallengeWriteAction(this, challenge, 0)
        AppHelpers.executeInRoomTransactionSuspend(this.__db, __writeAction, false, true)
    }

    override suspend fun updateChallenge(challenge: ChallengeEntity) {
        // Operation 1 selects the update branch; ChallengeWriteAction treats any non-zero value
        // the same way.
        val __writeAction = ChallengeWriteAction(this, challenge, 1)
        AppHelpers.executeInRoomTransactionSuspend(this.__db, __writeAction, false, true)
    }

    override suspend fun insertDays(days: List<ChallengeDayEntity>) {
        // Day writes use q_2 with their own numeric selector instead of ChallengeWriteAction.
        val _connectionBlock = q_2(6, this, days)
        return AppHelpers.executeInRoomTransactionSuspend(this.__db, _connectionBlock, false, true)
    }

    override suspend fun updateDay(day: ChallengeDayEntity) {
        val _connectionBlock = q_2(7, this, day)
        return AppHelpers.executeInRoomTransactionSuspend(this.__db, _connectionBlock, false, true)
    }

    /**
     * The result is nullable, so callers must handle a missing challenge.
     */
    override suspend fun getActiveChallenge(): ChallengeEntity? {
        return AppHelpers.executeInRoomTransactionSuspend(this.__db, QueryLambda(20), true, false)
    }

    override suspend fun getMostRecentChallenge(): ChallengeEntity? {
        return AppHelpers.executeInRoomTransactionSuspend(this.__db, QueryLambda(21), true, false)
    }

    override suspend fun getDays(challengeId: String): List<ChallengeDayEntity> {
        return AppHelpers.executeInRoomTransactionSuspend(this.__db, DbQuery(challengeId, 5), true, false)
    }

    override suspend fun getDay(challengeId: String, dayNumber: Int): ChallengeDayEntity? {
        // This lookup needs both challengeId and dayNumber, so it uses RecordQueries rather than
        // DbQuery.
        return AppHelpers.executeInRoomTransactionSuspend(this.__db, RecordQueries(challengeId, dayNumber, 13), true, false)
    }

    override suspend fun getNextPendingDay(challengeId: String): ChallengeDayEntity? {
        return AppHelpers.executeInRoomTransactionSuspend(this.__db, DbQuery(challengeId, 4), true, false)
    }

    /**
     * The count getters differ only in the DbQuery selector paired with challengeId.
     */
    override suspend fun getRecordedCount(challengeId: String): Int {
        return AppHelpers.executeInRoomTransactionSuspend(this.__db, DbQuery(challengeId, 1), true, false)
    }

    override suspend fun getMissedCount(challengeId: String): Int {
        return AppHelpers.executeInRoomTransactionSuspend(this.__db, DbQuery(challengeId, 3), true, false)
    }

    override suspend fun getTrailingMissedCount(challengeId: String): Int {
        return AppHelpers.executeInRoomTransactionSuspend(this.__db, DbQuery(challengeId, 6), true, false)
    }

    override suspend fun getChallengeById(challengeId: String): ChallengeEntity? {
        return AppHelpers.executeInRoomTransactionSuspend(this.__db, DbQuery(challengeId, 2), true, false)
    }
}
