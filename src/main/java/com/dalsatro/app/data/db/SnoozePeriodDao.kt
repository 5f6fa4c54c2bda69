/*
 * Room queries for per-user snooze periods, where a snooze counts only while isActive is 1 and its
 * endTime is later than a time the caller passes in.
 */
package com.dalsatro.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface SnoozePeriodDao {
    @Insert
    suspend fun insertSnooze(snooze: SnoozePeriodEntity)

    /**
     * currentTime is bound once, so this Flow keeps a snooze that has run out until the caller
     * collects again with a newer time.
     */
    @Query("SELECT * FROM snooze_periods WHERE userId = :userId AND isActive = 1 AND endTime > :currentTime ORDER BY endTime ASC")
    fun observeActiveSnoozes(userId: String, currentTime: Long): Flow<List<SnoozePeriodEntity>>

    /**
     * With several active snoozes, returns the one ending last, or null if none qualify.
     */
    @Query("SELECT * FROM snooze_periods WHERE userId = :userId AND isActive = 1 AND endTime > :currentTime ORDER BY endTime DESC LIMIT 1")
    suspend fun getCurrentSnooze(userId: String, currentTime: Long): SnoozePeriodEntity?

    @Query("UPDATE snooze_periods SET isActive = 0 WHERE id = :snoozeId")
    suspend fun deactivateSnooze(snoozeId: Long)

    /**
     * Only clears the flag, so the rows stay until deleteExpiredSnoozes removes them.
     */
    @Query("UPDATE snooze_periods SET isActive = 0 WHERE userId = :userId AND isActive = 1")
    suspend fun deactivateAllSnoozes(userId: String)

    /**
     * Ignores isActive, and the strict less-than keeps a row ending exactly at cutoffTime.
     */
    @Query("DELETE FROM snooze_periods WHERE userId = :userId AND endTime < :cutoffTime")
    suspend fun deleteExpiredSnoozes(userId: String, cutoffTime: Long)
}
