/*
 * Room access to journey_customisations, addressed by userId. Only upsert creates a row. The
 * UPDATE queries change nothing when that user has no row, so upsert must run before
 * markCustomised, updateDuration, incrementSessionCount and similar calls. Each UPDATE also sets
 * updatedAt to the caller's now value.
 */
package com.dalsatro.app.data.db.journey

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

@Dao
interface JourneyCustomisationDao {

    @Upsert
    suspend fun upsert(entity: JourneyCustomisationEntity)

    @Query("SELECT * FROM journey_customisations WHERE userId = :userId")
    suspend fun getByUserId(userId: String): JourneyCustomisationEntity?

    @Query("SELECT * FROM journey_customisations WHERE userId = :userId")
    fun observeByUserId(userId: String): Flow<JourneyCustomisationEntity?>

    /**
     * All three schedule strings are written in one statement, so no update changes just one of
     * them.
     */
    @Query("UPDATE journey_customisations SET toroidalSchedule = :toroidalSchedule, nineD9Schedule = :nineD9Schedule, d9Schedule = :d9Schedule, updatedAt = :now WHERE userId = :userId")
    suspend fun updateSpatialSchedule(userId: String, toroidalSchedule: String, nineD9Schedule: String, d9Schedule: String, now: Long)

    @Query("UPDATE journey_customisations SET has_been_customised = 1, updatedAt = :now WHERE userId = :userId")
    suspend fun markCustomised(userId: String, now: Long)

    @Query("UPDATE journey_customisations SET default_duration_ms = :durationMs, updatedAt = :now WHERE userId = :userId")
    suspend fun updateDuration(userId: String, durationMs: Int, now: Long)

    /**
     * SQLite adds one in place, with no Kotlin read-then-write. For example, a count of 3 becomes
     * 4.
     */
    @Query("UPDATE journey_customisations SET session_count = session_count + 1, updatedAt = :now WHERE userId = :userId")
    suspend fun incrementSessionCount(userId: String, now: Long)

    /**
     * Returns null when the user has no row, which differs from a stored count of 0.
     */
    @Query("SELECT session_count FROM journey_customisations WHERE userId = :userId")
    suspend fun getSessionCount(userId: String): Int?

    @Query("UPDATE journey_customisations SET terms_agreed = 1, terms_agreed_at = :agreedAt, updatedAt = :now WHERE userId = :userId")
    suspend fun updateTermsAgreed(userId: String, agreedAt: Long, now: Long)

    /**
     * This removes the user's row. Later UPDATE calls then have no effect until upsert runs again.
     */
    @Query("DELETE FROM journey_customisations WHERE userId = :userId")
    suspend fun delete(userId: String)
}
