/*
 * Room access to pending_collections rows, which are keyed by bundleId; getAll returns them oldest
 * first by createdAt.
 */
package com.velroren.sdk.android.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

/**
 * Data access for pending collections.
 */
@Dao
interface PendingCollectionDao {

    /**
     * REPLACE overwrites an existing row with the same bundleId, including any step timestamps
     * already recorded.
     */
    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    suspend fun insert(entity: PendingCollectionEntity)

    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM pending_collections WHERE bundleId = :bundleId")
    suspend fun getByBundleId(bundleId: String): PendingCollectionEntity?

    @Query("SELECT * FROM pending_collections ORDER BY createdAt ASC")
    suspend fun getAll(): List<PendingCollectionEntity>

    /**
     * Matches by bundleId; if no row matches, nothing changes.
     */
    @Update
    suspend fun update(entity: PendingCollectionEntity)

    /**
     * Deleting an absent bundleId does nothing.
     */
    @Query("DELETE FROM pending_collections WHERE bundleId = :bundleId")
    suspend fun deleteByBundleId(bundleId: String)
}
