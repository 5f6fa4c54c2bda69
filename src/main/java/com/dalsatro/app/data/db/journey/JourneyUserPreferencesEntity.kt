package com.dalsatro.app.data.db.journey

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Per-journey playback preferences, one row per journeyId. The created schema has no journeys
 * table, so no foreign key ties a row to a journey.
 */
@Entity(
    tableName = "journey_user_prefs",
    indices = [Index("journeyId")]
)
data class JourneyUserPreferencesEntity(
    @PrimaryKey val journeyId: String,
    val autoplayEnabled: Boolean  = false,
    val autoplayUnlocked: Boolean = false,
    val loopEnabled: Boolean      = true,
    val lastPositionMs: Long      = 0L
)
