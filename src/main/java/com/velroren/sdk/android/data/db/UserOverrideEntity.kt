package com.velroren.sdk.android.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Per-user overrides for global affirmations.
 *
 * Only stores overrides, never the affirmation text.
 * Default: all affirmations are included (enabled=true, weight=1.0).
 * Only exceptions are stored here.
 */
@Entity(
    tableName = "user_affirmation_overrides",
    primaryKeys = ["userId", "affirmationId"],
)
/**
 * The composite key allows one override per user and affirmation. 1.0f is stored exactly, so an
 * untouched row is skipped by the `!= 1.0` filter in getNonDefaultWeights.
 */
data class UserOverrideEntity(
    @ColumnInfo(name = "userId") val userId: String,
    val affirmationId: String,
    val enabled: Boolean = true,
    val frequencyWeight: Float = 1.0f,
)
