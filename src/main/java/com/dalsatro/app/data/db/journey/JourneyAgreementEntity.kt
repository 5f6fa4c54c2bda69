/*
 * Room row recording that a user agreed to a given version of a journey, and when. It is indexed
 * for the DAO's journeyId and userId lookups.
 */
package com.dalsatro.app.data.db.journey

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "journey_agreements",
    indices = [Index(value = ["journeyId", "userId"])]
)
data class JourneyAgreementEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val journeyId: String,
    val userId: String = "local",
    val agreedVersion: Int,
    val agreedAt: Long
)
