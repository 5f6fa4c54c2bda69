/*
 * Room access to journey_agreements, always filtered by journeyId and userId, except for the
 * per-user wipe. Reads come as one-shot suspend calls or as a Flow that emits again when the table
 * changes.
 */
package com.dalsatro.app.data.db.journey

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

@Dao
interface JourneyAgreementDao {

    @Upsert
    suspend fun upsertAgreement(agreement: JourneyAgreementEntity)

    /**
     * This is true only if a row matches all three values. An agreement to version 1 does not
     * satisfy a check for version 2.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM journey_agreements WHERE journeyId = :journeyId AND agreedVersion = :version AND userId = :userId)")
    suspend fun hasAgreedToVersion(journeyId: String, version: Int, userId: String): Boolean

    @Query("SELECT * FROM journey_agreements WHERE journeyId = :journeyId AND userId = :userId")
    suspend fun getAgreement(journeyId: String, userId: String): JourneyAgreementEntity?

    @Query("SELECT * FROM journey_agreements WHERE journeyId = :journeyId AND userId = :userId")
    fun observeAgreement(journeyId: String, userId: String): Flow<JourneyAgreementEntity?>

    @Query("DELETE FROM journey_agreements WHERE journeyId = :journeyId AND userId = :userId")
    suspend fun deleteAgreement(journeyId: String, userId: String)

    /**
     * This clears that user's agreements for every journey.
     */
    @Query("DELETE FROM journey_agreements WHERE userId = :userId")
    suspend fun deleteAllForUser(userId: String)
}
