/*
 * Room access to the ux_categories table: upserts, a list ordered by sort_order, and slug-based
 * reads and artwork path updates.
 */
package com.velroren.sdk.android.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface UxCategoryDao {
    /**
     * REPLACE swaps the whole row on a slug clash, so a null artworkPath overwrites a stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(category: UxCategoryEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(categories: List<UxCategoryEntity>)

    @Query("SELECT * FROM ux_categories ORDER BY sort_order ASC")
    suspend fun getAllCategories(): List<UxCategoryEntity>

    /**
     * Null means either no such slug or a null artwork_path.
     */
    @Query("SELECT artwork_path FROM ux_categories WHERE slug = :slug LIMIT 1")
    suspend fun findArtworkPath(slug: String): String?

    @Query("SELECT * FROM ux_categories WHERE slug = :slug LIMIT 1")
    suspend fun getCategoryBySlug(slug: String): UxCategoryEntity?

    @Query("UPDATE ux_categories SET artwork_path = :artworkPath WHERE slug = :slug")
    suspend fun updateArtworkPath(slug: String, artworkPath: String)
}
