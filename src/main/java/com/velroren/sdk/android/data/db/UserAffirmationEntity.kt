package com.velroren.sdk.android.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * User-created or overridden affirmation text.
 */
@Entity(tableName = "user_affirmations")
data class UserAffirmationEntity(
    @androidx.room.PrimaryKey val id: String,
    @ColumnInfo(name = "userId") val userId: String,
    val text: String,
    val perspective: String,
    /** UX grouping category. */
    @ColumnInfo(name = "ux_category") val uxCategory: String,
    /** Optional display theme. */
    val customTheme: String? = null,
    @ColumnInfo(name = "is_active") val isActive: Boolean = true,
    @ColumnInfo(name = "created_at") val createdAt: Long,
    @ColumnInfo(name = "updated_at") val updatedAt: Long,
    val origin: String? = null, // tracks source
)
