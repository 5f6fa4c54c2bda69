/*
 * Room queries for challenges and their per-day rows. Status values are written as literal strings
 * here, so they must match the constants in ChallengeEntity and ChallengeDayEntity.
 */
package com.dalsatro.app.retention.challenge

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface ChallengeDao {
    /**
     * There is no ORDER BY, so if more than one row has an open status, the query does not define
     * which one is returned.
     */
    @Query("SELECT * FROM challenges WHERE status IN ('NOT_STARTED', 'ACTIVE', 'PAUSED') LIMIT 1")
    suspend fun getActiveChallenge(): ChallengeEntity?

    @Query("SELECT * FROM challenges ORDER BY updatedAt DESC LIMIT 1")
    suspend fun getMostRecentChallenge(): ChallengeEntity?

    @Query("SELECT * FROM challenges WHERE id = :id")
    suspend fun getChallengeById(id: String): ChallengeEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChallenge(challenge: ChallengeEntity)

    @Update
    suspend fun updateChallenge(challenge: ChallengeEntity)

    /**
     * Rows come back sorted by dayNumber, so list order follows day order.
     */
    @Query("SELECT * FROM challenge_days WHERE challengeId = :id ORDER BY dayNumber")
    suspend fun getDays(id: String): List<ChallengeDayEntity>

    @Query("SELECT * FROM challenge_days WHERE challengeId = :id AND dayNumber = :day")
    suspend fun getDay(id: String, day: Int): ChallengeDayEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDays(days: List<ChallengeDayEntity>)

    @Update
    suspend fun updateDay(day: ChallengeDayEntity)

    @Query("SELECT COUNT(*) FROM challenge_days WHERE challengeId = :id AND status = 'MISSED'")
    suspend fun getMissedCount(id: String): Int

    @Query("SELECT COUNT(*) FROM challenge_days WHERE challengeId = :id AND status = 'RECORDED'")
    suspend fun getRecordedCount(id: String): Int

    /**
     * Returns the lowest-numbered day that is PENDING or MISSED. NOTIFIED and RECORDED days are
     * skipped. For example, with day 1 RECORDED, day 2 MISSED and day 3 PENDING, this returns day
     * 2.
     */
    @Query("SELECT * FROM challenge_days WHERE challengeId = :id AND status IN ('PENDING', 'MISSED') ORDER BY dayNumber LIMIT 1")
    suspend fun getNextPendingDay(id: String): ChallengeDayEntity?

    /**
     * Count of MISSED days among the most recent days of the challenge.
     */
    @Query(
        """SELECT COUNT(*) FROM (
            SELECT * FROM challenge_days 
            WHERE challengeId = :id 
            ORDER BY dayNumber DESC 
            LIMIT 20
        ) WHERE status = 'MISSED'"""
    )
    /**
     * Counts MISSED rows among the 20 highest-numbered days, without regard to date. For example,
     * with 30 days it checks days 11 to 30. With fewer than 20 rows it checks them all.
     */
    suspend fun getTrailingMissedCount(id: String): Int
}
