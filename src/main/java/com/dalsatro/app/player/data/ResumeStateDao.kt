/*
 * Room access to saved resume positions: read one track's row (null if none), upsert by trackId so
 * each track keeps one row, delete one or all rows, and watch the most recently played row.
 */
package com.dalsatro.app.player.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

@Dao
interface ResumeStateDao {
    @Query("SELECT * FROM resume_states WHERE trackId = :trackId LIMIT 1")
    suspend fun getResumeState(trackId: String): ResumeStateEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateResumeState(state: ResumeStateEntity)

    @Query("DELETE FROM resume_states WHERE trackId = :trackId")
    suspend fun clearResumeState(trackId: String)

    @Query("DELETE FROM resume_states")
    suspend fun clearAllResumeStates()

    /**
     * Room re-emits on every change to the table and emits null while the table is empty.
     */
    @Query("SELECT * FROM resume_states ORDER BY lastPlayedMs DESC LIMIT 1")
    fun getLastPlayedTrack(): Flow<ResumeStateEntity?>
}
