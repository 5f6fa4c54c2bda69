/*
 * Room row for one display category keyed by slug, with name, emoji, sort position, and optional
 * description and artwork path.
 */
package com.velroren.sdk.android.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ux_categories")
data class UxCategoryEntity(
    @PrimaryKey val slug: String,
    @ColumnInfo(name = "display_name") val displayName: String,
    val emoji: String,
    @ColumnInfo(name = "sort_order") val sortOrder: Int = 0,
    val description: String? = null,
    @ColumnInfo(name = "artwork_path") val artworkPath: String? = null
)
