/*
 * Room row holding one user's exposure tallies for one affirmation: conscious and subliminal hear
 * counts with their latest times, overall totals, first and last heard times, and the last session
 * aggregated.
 */
package com.velroren.sdk.android.data.db

import androidx.room.Entity
import androidx.room.Index

/**
 * The composite key allows one row per user and affirmation pair, and the separate affirmationId
 * index serves lookups that lack the leading userId.
 */
@Entity(
    tableName = "affirmation_exposure_aggregates",
    primaryKeys = ["userId", "affirmationId"],
    indices = [Index(value = ["affirmationId"])]
)
data class AffirmationExposureAggregateEntity(
    val userId: String,
    val affirmationId: String,
    val consciousHeardCount: Int = 0,
    val lastConsciousHeardAt: Long? = null,
    val subliminalHeardCount: Int = 0,
    val lastSubliminalHeardAt: Long? = null,
    val totalExposureCount: Int = 0,
    val totalSessionCount: Int = 0,
    val firstHeardAt: Long? = null,
    val lastHeardAt: Long? = null,
    val lastAggregatedSessionId: String? = null
)
