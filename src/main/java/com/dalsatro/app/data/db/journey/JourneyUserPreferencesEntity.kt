package com.dalsatro.app.data.db.journey

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting the journey deletes its prefs, and a journeyId with no journey row fails to insert.
 */
@Entity(
    tableName = "journey_user_prefs",
    foreignKeys = [ForeignKey(entity = JourneyEntity::class, parentColumns = ["id"], childColumns = ["journeyId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("journeyId")]
)
data class JourneyUserPreferencesEntity(
    @PrimaryKey val journeyId: String,
    val autoplayEnabled: Boolean  = false,
    val autoplayUnlocked: Boolean = false,
    val loopEnabled: Boolean      = true,
    val lastPositionMs: Long      = 0L
)
