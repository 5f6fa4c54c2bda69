/*
 * Defines the Room row for a per-user time window with an optional reason and an active flag; an
 * id of 0 lets the database assign one.
 */
package com.dalsatro.app.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "snooze_periods")
data class SnoozePeriodEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val userId: String,
    val startTime: Long,
    val endTime: Long,
    val reason: String? = null,
    val isActive: Boolean = true,
    val createdAt: Long = System.currentTimeMillis()
)
