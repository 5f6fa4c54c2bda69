/*
 * Room data access for the bundle_installs table, keyed by bundleId. List reads come back newest
 * install first, as a one-shot list or as a Flow that Room re-emits on table changes.
 */
package com.velroren.sdk.android.data.db

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

@Dao
interface BundleInstallDao {

    @Query("SELECT * FROM bundle_installs ORDER BY installedAt DESC")
    fun observeInstalledBundles(): Flow<List<BundleInstallEntity>>

    @Query("SELECT * FROM bundle_installs ORDER BY installedAt DESC")
    suspend fun getInstalledBundles(): List<BundleInstallEntity>

    /**
     * bundleId is the primary key, so there is at most one match, and null means not installed.
     */
    @Query("SELECT * FROM bundle_installs WHERE bundleId = :bundleId LIMIT 1")
    suspend fun getByBundleId(bundleId: String): BundleInstallEntity?

    @Query("SELECT * FROM bundle_installs WHERE bundleType = :bundleType ORDER BY installedAt DESC")
    suspend fun getByType(bundleType: String): List<BundleInstallEntity>

    /**
     * Inserts a new row or replaces the one with the same bundleId.
     */
    @Upsert
    suspend fun upsert(entity: BundleInstallEntity)

    /**
     * Changes only an existing row matched by bundleId and does nothing if none exists.
     */
    @Update
    suspend fun update(entity: BundleInstallEntity)

    @Query("DELETE FROM bundle_installs WHERE bundleId = :bundleId")
    suspend fun delete(bundleId: String)

    /**
     * Changes status and updatedAt only, keeping installedAt and every other column.
     */
    @Query("UPDATE bundle_installs SET status = :status, updatedAt = :updatedAt WHERE bundleId = :bundleId")
    suspend fun updateStatus(bundleId: String, status: String, updatedAt: Long)

    /**
     * The literal must match the entity's default status string.
     */
    @Query("SELECT COUNT(*) FROM bundle_installs WHERE status = 'INSTALLED'")
    suspend fun countInstalled(): Int

    @Query("SELECT * FROM bundle_installs WHERE status = :status")
    suspend fun getByStatus(status: String): List<BundleInstallEntity>
}
