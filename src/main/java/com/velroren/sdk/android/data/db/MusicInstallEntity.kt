/*
 * Holds one track's install state: status (starting as PENDING), progress, byte counts, retries,
 * last error and timestamps, keyed by trackId.
 */
package com.velroren.sdk.android.data.db

import androidx.room.PrimaryKey

/**
 * Numeric fields default to zero and path and error to null until a download reports values.
 */
data class MusicInstallEntity(
    @PrimaryKey val trackId: String,
    val status: String = "PENDING",
    val progressPercent: Int = 0,
    val filePath: String? = null,
    val fileSizeDownloaded: Long = 0,
    val fileSizeTotal: Long = 0,
    val retryCount: Int = 0,
    val errorMessage: String? = null,
    val installedAt: Long = 0,
    val updatedAt: Long = 0
)
