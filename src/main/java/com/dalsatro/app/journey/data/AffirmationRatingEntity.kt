package com.dalsatro.app.journey.data

/**
 * One row of affirmation_ratings: the user's favourite/blocked verdict on an affirmation. The
 * columns follow the table's schema (id, affirmation_id, is_favorite, is_blocked, created_at,
 * updated_at); [neutral] is the flag that AffirmationRatingDaoImpl reads and writes beside them.
 */
data class AffirmationRatingEntity(
    val id: Long = 0L,
    val affirmationId: String,
    val isFavorite: Boolean = false,
    val isBlocked: Boolean = false,
    val createdAt: Long,
    val updatedAt: Long,
    val neutral: Boolean = false,
) {
    /** The row as AffirmationRatingDaoImpl reads it, without the id. */
    constructor(
        affirmationId: String,
        isFavorite: Boolean,
        isBlocked: Boolean,
        neutral: Boolean,
        createdAt: Long,
        updatedAt: Long,
    ) : this(0L, affirmationId, isFavorite, isBlocked, createdAt, updatedAt, neutral)
}
