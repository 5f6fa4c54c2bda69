package com.velroren.sdk.android.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SegmentExposureDao {

    /** Upsert of a batch of exposures. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(entities: List<SegmentExposureEntity>)

    /** All segment IDs heard by this user. */
    @Query("SELECT segment_id FROM segment_exposure WHERE user_id = :userId")
    suspend fun getHeardSegmentIds(userId: String): List<String>

    /** Full exposure rows for a user. */
    @Query("SELECT * FROM segment_exposure WHERE user_id = :userId ORDER BY last_played_at DESC")
    suspend fun getByUser(userId: String): List<SegmentExposureEntity>

    /**
     * Newest first. The voice is read from the exposure row itself, not from segments.
     */
    @Query("SELECT * FROM segment_exposure WHERE user_id = :userId AND voice = :voice ORDER BY last_played_at DESC")
    suspend fun getByUserAndVoice(userId: String, voice: String): List<SegmentExposureEntity>

    @Query("SELECT COUNT(*) FROM segment_exposure WHERE user_id = :userId")
    suspend fun countByUser(userId: String): Int

    @Query("SELECT COUNT(*) FROM segment_exposure WHERE user_id = :userId AND voice = :voice")
    suspend fun countByUserAndVoice(userId: String, voice: String): Int

    /** Delete exposure rows for specific segment IDs. */
    @Query("DELETE FROM segment_exposure WHERE user_id = :userId AND segment_id IN (:segmentIds)")
    suspend fun deleteBySegmentIds(userId: String, segmentIds: List<String>)

    /** Delete all exposure rows for a user. */
    @Query("DELETE FROM segment_exposure WHERE user_id = :userId")
    suspend fun deleteByUser(userId: String)

    /** Trim to the most recent [cap] rows by last_played_at; older exposures are deleted. */
    @Query("""
        DELETE FROM segment_exposure
        WHERE user_id = :userId AND segment_id NOT IN (
            SELECT segment_id FROM segment_exposure
            WHERE user_id = :userId
            ORDER BY last_played_at DESC
            LIMIT :cap
        )
    """)
    /**
     * Keeps at most cap rows per user; rows tied on last_played_at at the boundary are kept or
     * deleted arbitrarily. A cap of 0 deletes all of the user's rows, and a negative cap deletes
     * none, as SQLite treats a negative LIMIT as unbounded.
     */
    suspend fun pruneToMostRecent(userId: String, cap: Int)
}
