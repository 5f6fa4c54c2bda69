package com.dalsatro.app.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * User-Progress Entity für Level-System
 * - experiencePoints: XP für Level-Up
 * - level: Aktuelles User-Level
 */
@Entity(tableName = "user_progress")
data class UserProgressEntity(
    @PrimaryKey
    val userId: String,
    val level: Int = 1,
    val experiencePoints: Int = 0,
    val achievementsUnlocked: List<String> = emptyList()
)
