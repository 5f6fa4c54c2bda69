/*
 * Declares suspend calls that read and write licenses and downloads keyed by trackId, plus a Flow
 * of completed downloads.
 */
package com.dalsatro.app.music.data

import kotlinx.coroutines.flow.Flow

interface MusicLicenseDao {
    suspend fun getLicense(trackId: String): MusicLicenseEntity?

    suspend fun insertLicense(license: MusicLicenseEntity)

    suspend fun deleteLicense(trackId: String)

    suspend fun deleteAllLicenses()

    /**
     * nowMs is passed in by the caller rather than read here, so each query compares expiry
     * against the given time.
     */
    suspend fun getExpiredLicenses(nowMs: Long): List<MusicLicenseEntity>

    suspend fun countValidLicenses(nowMs: Long): Int

    /**
     * Not suspend: it returns a Flow that emits whole lists when collected.
     */
    fun observeCompletedDownloads(): Flow<List<MusicDownloadEntity>>

    suspend fun getDownload(trackId: String): MusicDownloadEntity?

    suspend fun getDownloadsByState(state: String): List<MusicDownloadEntity>

    suspend fun insertDownload(download: MusicDownloadEntity)

    suspend fun updateDownloadState(trackId: String, state: String, downloadedAtMs: Long)

    suspend fun deleteDownload(trackId: String)

    /**
     * Nullable, so callers must handle a null total.
     */
    suspend fun totalDownloadedBytes(): Long?
}
