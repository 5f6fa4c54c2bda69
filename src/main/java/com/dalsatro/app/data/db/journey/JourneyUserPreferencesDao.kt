/*
 * Reads and writes one playback-preferences row per journeyId: get and observe read it, upsert
 * writes a whole row, and the single-column updates change one setting in a row that already
 * exists.
 */
package com.dalsatro.app.data.db.journey

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface JourneyUserPreferencesDao {
    @Query("SELECT * FROM journey_user_prefs WHERE journeyId = :journeyId LIMIT 1")
    suspend fun get(journeyId: String): JourneyUserPreferencesEntity?

    @Query("SELECT * FROM journey_user_prefs WHERE journeyId = :journeyId LIMIT 1")
    fun observe(journeyId: String): Flow<JourneyUserPreferencesEntity?>

    /**
     * REPLACE swaps out any row with the same journeyId, so every column takes the passed value.
     * The UPDATE queries below change nothing until a row exists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(prefs: JourneyUserPreferencesEntity)

    @Query("UPDATE journey_user_prefs SET autoplayEnabled = :enabled WHERE journeyId = :journeyId")
    suspend fun setAutoplayEnabled(journeyId: String, enabled: Boolean)

    @Query("UPDATE journey_user_prefs SET loopEnabled = :enabled WHERE journeyId = :journeyId")
    suspend fun setLoopEnabled(journeyId: String, enabled: Boolean)

    @Query("UPDATE journey_user_prefs SET autoplayUnlocked = 1 WHERE journeyId = :journeyId")
    suspend fun unlockAutoplay(journeyId: String)

    @Query("UPDATE journey_user_prefs SET lastPositionMs = :positionMs WHERE journeyId = :journeyId")
    suspend fun updatePosition(journeyId: String, positionMs: Long)

    @Query("DELETE FROM journey_user_prefs WHERE journeyId = :journeyId")
    suspend fun delete(journeyId: String)

    @Query("UPDATE journey_user_prefs SET lastPositionMs = 0 WHERE journeyId = :journeyId")
    suspend fun resetPosition(journeyId: String)
}
