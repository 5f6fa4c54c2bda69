package com.dalsatro.app.journey.data

import kotlinx.coroutines.flow.Flow

/** The affirmation_ratings table: which affirmations the user favourited or blocked (AffirmationRatingDaoImpl). */
interface AffirmationRatingDao {
    suspend fun upsert(rating: AffirmationRatingEntity)

    suspend fun getByAffirmationId(affirmationId: String): AffirmationRatingEntity?

    suspend fun setFavorite(affirmationId: String, isFavorite: Boolean, updatedAt: Long)

    suspend fun setBlocked(affirmationId: String, isBlocked: Boolean, updatedAt: Long)

    suspend fun getFavoriteIds(): List<String>

    suspend fun getBlockedIds(): List<String>

    suspend fun delete(affirmationId: String)

    suspend fun deleteAll()

    fun observeByAffirmationId(affirmationId: String): Flow<AffirmationRatingEntity?>

    fun observeFavorites(): Flow<List<String>>

    fun observeBlocked(): Flow<List<String>>

    suspend fun feedbackCount(): Int
}
