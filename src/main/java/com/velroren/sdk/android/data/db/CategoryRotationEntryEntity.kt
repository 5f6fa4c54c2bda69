package com.velroren.sdk.android.data.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Per-session count of how often a category has been selected for a user.
 */
@Entity(
    tableName = "category_rotation_ledger",
    indices = [
        Index(value = ["userId", "sessionId", "categoryId"]),
    ]
)
/**
 * The composite index is not unique, so one user, session and category can appear in more than one
 * row.
 */
public data class CategoryRotationEntryEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val userId: String,
    val sessionId: String,
    val categoryId: String,
    /** Number of times this category has been selected in the current session. */
    val playCount: Int,
    val sessionTimestamp: Long,
)
