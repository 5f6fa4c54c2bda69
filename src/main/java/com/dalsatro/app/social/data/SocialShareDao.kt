/*
 * Room DAO for the social_shares table. It covers inserting shares, reading the unconfirmed rows,
 * marking rows confirmed, a live stream of all rows, and count queries by platform, trial grant
 * and time range. Every query that returns rows orders them newest attestedAtMs first.
 */
package com.dalsatro.app.social.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface SocialShareDao {

    /**
     * Returns the row id assigned to the new row.
     */
    @Insert
    suspend fun insert(share: SocialShareEntity): Long

    /**
     * Room stores the serverConfirmed Boolean as 0 or 1, so this selects the rows the server has
     * not yet acknowledged.
     */
    @Query("SELECT * FROM social_shares WHERE serverConfirmed = 0 ORDER BY attestedAtMs DESC")
    suspend fun getUnconfirmed(): List<SocialShareEntity>

    /**
     * The Flow emits again whenever the social_shares table changes.
     */
    @Query("SELECT * FROM social_shares ORDER BY attestedAtMs DESC")
    fun observeAll(): Flow<List<SocialShareEntity>>

    @Query("SELECT COUNT(*) FROM social_shares WHERE platform = :platformId")
    suspend fun countByPlatform(platformId: String): Int

    @Query("SELECT COUNT(*) FROM social_shares WHERE platform = :platformId AND trialGranted = 1")
    suspend fun countTrialsGrantedByPlatform(platformId: String): Int

    /**
     * BETWEEN includes both ends. With fromMs=100 and toMs=200, rows attested at 100 and at 200
     * are both counted.
     */
    @Query("SELECT COUNT(*) FROM social_shares WHERE attestedAtMs BETWEEN :fromMs AND :toMs")
    suspend fun countInRange(fromMs: Long, toMs: Long): Int

    @Query("SELECT COUNT(*) FROM social_shares WHERE trialGranted = 1")
    suspend fun countTrialsGranted(): Int

    /**
     * Only ids that exist are updated. Rows that are already confirmed stay at 1.
     */
    @Query("UPDATE social_shares SET serverConfirmed = 1 WHERE id IN (:ids)")
    suspend fun markConfirmed(ids: List<Long>)

    @Query("SELECT * FROM social_shares ORDER BY attestedAtMs DESC")
    suspend fun getAll(): List<SocialShareEntity>

    @Query("SELECT COUNT(*) FROM social_shares")
    suspend fun countAll(): Int

    @Query("DELETE FROM social_shares")
    suspend fun deleteAll()

    @Query("SELECT COUNT(*) FROM social_shares WHERE platform = :platformId AND attestedAtMs BETWEEN :fromMs AND :toMs")
    suspend fun countByPlatformInRange(platformId: String, fromMs: Long, toMs: Long): Int
}
