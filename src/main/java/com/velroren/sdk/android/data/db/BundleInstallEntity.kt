package com.velroren.sdk.android.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Bundle installation metadata — tracks what bundles are locally installed on this device.
 */
@Entity(tableName = "bundle_installs")
data class BundleInstallEntity(
    @PrimaryKey val bundleId: String,
    val bundleType: String,
    val displayName: String = "",
    val schemaVersion: Int = 1,
    val status: String = "INSTALLED",
    val manifestPath: String? = null,
    val installedAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
    val installedSegmentsArchiveSha256: String? = null
)
