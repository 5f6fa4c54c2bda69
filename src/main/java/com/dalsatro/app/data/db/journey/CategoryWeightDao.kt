/*
 * Reads and writes per-user category weights, keyed by user id plus category slug. Results come as
 * entity lists or as slug-to-weight maps, and the Flow variants re-emit after writes to the table.
 * Upserts replace a row with the same key, and the two count queries sort rows by weight.
 */
package com.dalsatro.app.data.db.journey

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.MapInfo
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface CategoryWeightDao {

    @Query("SELECT * FROM category_weights WHERE userId = :userId")
    suspend fun getWeightsForUser(userId: String): List<CategoryWeightEntity>

    @Query("SELECT * FROM category_weights WHERE userId = :userId")
    fun observeWeightsForUser(userId: String): Flow<List<CategoryWeightEntity>>

    /** Liefert Map<categorySlug, weight> für schnellen Lookup */
    @MapInfo(keyColumn = "categorySlug", valueColumn = "weight")
    @Query("SELECT * FROM category_weights WHERE userId = :userId")
    suspend fun getWeightMap(userId: String): Map<String, Float>

    /**
     * Gives the same map as getWeightMap, emitted again on each change; a slug with no row is
     * missing from the map rather than mapped to a default.
     */
    @MapInfo(keyColumn = "categorySlug", valueColumn = "weight")
    @Query("SELECT * FROM category_weights WHERE userId = :userId")
    fun observeWeightMap(userId: String): Flow<Map<String, Float>>

    /**
     * Returns null when the user has no row for this slug.
     */
    @Query("SELECT * FROM category_weights WHERE userId = :userId AND categorySlug = :categorySlug")
    suspend fun getWeight(userId: String, categorySlug: String): CategoryWeightEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: CategoryWeightEntity)

    /**
     * Replaces each entity whose user id and slug already exist and inserts the rest.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun bulkUpsert(entities: List<CategoryWeightEntity>)

    /** Alle Gewichte auf 1.0 zurücksetzen (= alle Kategorien wieder aktiv, Standard-Häufigkeit) */
    @Query("UPDATE category_weights SET weight = 1.0, updatedAt = :now WHERE userId = :userId")
    suspend fun resetAllToDefault(userId: String, now: Long)

    /**
     * Removes the rows instead of resetting them, so getWeightMap afterwards returns an empty map
     * for that user.
     */
    @Query("DELETE FROM category_weights WHERE userId = :userId")
    suspend fun deleteAllForUser(userId: String)

    /** Anzahl Kategorien mit Gewicht > 1.0 */
    @Query("SELECT COUNT(*) FROM category_weights WHERE userId = :userId AND weight > 1.0")
    suspend fun countBoostedCategories(userId: String): Int

    /** Anzahl Kategorien mit Gewicht = 0.0 (ausgeschlossen) */
    @Query("SELECT COUNT(*) FROM category_weights WHERE userId = :userId AND weight = 0.0")
    suspend fun countDisabledCategories(userId: String): Int
}
